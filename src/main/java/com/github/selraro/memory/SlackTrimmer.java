/*
 * Keeps weak registrations of collections, each paired with the function that trims it, and runs
 * the trims on whichever thread ticks. Client ticks pass over both queues; server ticks pass over
 * TRIMMABLES only. A trimmer registered through trackTrimmable may therefore run on either thread.
 * Each pass also removes entries whose target has been collected, so registration never keeps a
 * collection alive.
 */
package com.github.selraro.memory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Trims the slack out of collections the game owns. Each one is held weakly with what trims it;
 * every PASS_INTERVAL_TICKS ticks a pass trims the live ones on the calling thread and drops the
 * ones whose owner is gone. Client lists are trimmed by client passes only.
 */
public final class SlackTrimmer {
    public static final int PASS_INTERVAL_TICKS = 200;

    /**
     * A concurrent queue lets registration happen from any thread while a pass iterates; an entry
     * added during a pass may or may not be reached by that pass.
     */
    private static final Queue<Tracked<?>> CLIENT_LISTS = new ConcurrentLinkedQueue<>();
    private static final Queue<Tracked<?>> TRIMMABLES = new ConcurrentLinkedQueue<>();
    /**
     * The counters are kept separate so that client and server each pass on their own 200th tick,
     * e.g. server ticks 200, 400 and so on.
     */
    private static final AtomicInteger CLIENT_TICKS = new AtomicInteger();
    private static final AtomicInteger SERVER_TICKS = new AtomicInteger();

    private SlackTrimmer() {
    }

    public static void trackClientArrayList(ArrayList<?> list) {
        CLIENT_LISTS.add(new Tracked<ArrayList<?>>(list, ArrayList::trimToSize));
    }

    public static <T> void trackTrimmable(T target, Consumer<? super T> trimmer) {
        TRIMMABLES.add(new Tracked<T>(target, trimmer));
    }

    public static void onClientTickEnd() {
        if (CLIENT_TICKS.incrementAndGet() % PASS_INTERVAL_TICKS == 0) {
            pass(CLIENT_LISTS);
            pass(TRIMMABLES);
        }
    }

    public static void onServerTickEnd() {
        if (SERVER_TICKS.incrementAndGet() % PASS_INTERVAL_TICKS == 0) {
            pass(TRIMMABLES);
        }
    }

    /** The number of tracked objects, gone ones included until a pass drops them. */
    public static int trackedCount() {
        return CLIENT_LISTS.size() + TRIMMABLES.size();
    }

    private static void pass(Queue<Tracked<?>> tracked) {
        // Trims each live entry and removes those whose trim returned false. An exception from a
        // trimmer propagates out of removeIf and ends that pass early.
        tracked.removeIf(entry -> !entry.trim());
    }

    private static final class Tracked<T> {
        private final WeakReference<T> target;
        private final Consumer<? super T> trimmer;

        Tracked(T target, Consumer<? super T> trimmer) {
            this.target = new WeakReference<>(target);
            this.trimmer = trimmer;
        }

        /** Trims the target; false when it is gone. */
        boolean trim() {
            T live = target.get();
            if (live == null) {
                return false;
            }
            trimmer.accept(live);
            return true;
        }
    }
}
