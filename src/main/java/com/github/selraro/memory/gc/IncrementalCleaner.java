/*
 * Spreads the emptying of the seven shared caches over client ticks. start resets the cursor to
 * zero, and each onClientTickEnd clears one map and advances. A full sweep therefore takes seven
 * ticks, and calling start again in mid-sweep begins once more from the first map.
 */
package com.github.selraro.memory.gc;

import com.github.selraro.memory.cache.SelraroCaches;

import java.util.List;
import java.util.Map;

/**
 * Empties the shared caches after memory pressure, one map a tick, so no single tick pays for all.
 */
public final class IncrementalCleaner {
    private static final List<Map<?, ?>> CACHES = List.of(
            SelraroCaches.LITERAL_CONTENTS, SelraroCaches.TRANSLATABLE_CONTENTS, SelraroCaches.KEYBIND_CONTENTS,
            SelraroCaches.SCORE_CONTENTS, SelraroCaches.SELECTOR_CONTENTS, SelraroCaches.NBT_CONTENTS,
            SelraroCaches.RL_TO_STRING);

    // The index of the next cache to empty; CACHES.size() while resting.
    private static volatile int next = CACHES.size();

    private IncrementalCleaner() {
    }

    public static void start() {
        next = 0;
    }

    public static void onClientTickEnd() {
        int index = next;
        if (index < CACHES.size()) {
            CACHES.get(index).clear();
            next = index + 1;
        }
    }
}
