/*
 * Samples heap use once every CHECK_INTERVAL_TICKS client ticks. It reacts only on the crossing
 * into pressure, so staying above the threshold does not request a clear again at each check.
 */
package com.github.selraro.memory;

import com.github.selraro.memory.gc.DeferredPressureClear;
import com.github.selraro.memory.gc.IncrementalCleaner;

/**
 * Watches heap use on client ticks. On entering pressure, used heap at or above PRESSURE_THRESHOLD
 * of the maximum after being below it, it asks every gate for a clear and starts the cleaner.
 */
public final class MemoryEvents {
    public static final int CHECK_INTERVAL_TICKS = 20;
    public static final double PRESSURE_THRESHOLD = 0.85D;

    private static int ticks;
    private static boolean underPressure;

    private MemoryEvents() {
    }

    public static void onClientTickEnd() {
        if (++ticks % CHECK_INTERVAL_TICKS != 0) {
            return;
        }
        Runtime runtime = Runtime.getRuntime();
        // This is the fraction of the maximum heap in use. For example, 870 MB used of a 1000 MB
        // maximum gives 0.87, which meets 0.85.
        double used = (double) (runtime.totalMemory() - runtime.freeMemory()) / runtime.maxMemory();
        boolean pressure = used >= PRESSURE_THRESHOLD;
        if (pressure && !underPressure) {
            DeferredPressureClear.requestClearAll();
            IncrementalCleaner.start();
        }
        underPressure = pressure;
    }
}
