/*
 * Holds process-wide tallies that the patches increment and that readers compare before and after
 * an action. LongAdder keeps increments from many threads cheap, and its sum is exact only when no
 * update runs at the same time. Nothing here ever resets a counter, so callers must take the
 * difference against an earlier sum rather than expect zero.
 */
package com.github.selraro.memory;

import java.util.concurrent.atomic.LongAdder;

/**
 * What the mod's patches did, one counter each.
 */
public final class SelraroCounters {
    public static final LongAdder LITERAL_CONTENTS_CACHE_HIT = new LongAdder();
    public static final LongAdder LITERAL_CONTENTS_CACHE_MISS = new LongAdder();
    public static final LongAdder TRANSLATABLE_CONTENTS_CACHE_HIT = new LongAdder();
    public static final LongAdder TRANSLATABLE_CONTENTS_CACHE_MISS = new LongAdder();
    public static final LongAdder KEYBIND_CONTENTS_CACHE_HIT = new LongAdder();
    public static final LongAdder KEYBIND_CONTENTS_CACHE_MISS = new LongAdder();
    public static final LongAdder SCORE_CONTENTS_CACHE_HIT = new LongAdder();
    public static final LongAdder SCORE_CONTENTS_CACHE_MISS = new LongAdder();
    public static final LongAdder SELECTOR_CONTENTS_CACHE_HIT = new LongAdder();
    public static final LongAdder SELECTOR_CONTENTS_CACHE_MISS = new LongAdder();
    public static final LongAdder NBT_CONTENTS_CACHE_HIT = new LongAdder();
    public static final LongAdder NBT_CONTENTS_CACHE_MISS = new LongAdder();
    public static final LongAdder RL_TOSTRING_CACHE_HIT = new LongAdder();
    public static final LongAdder RL_TOSTRING_CACHE_MISS = new LongAdder();
    public static final LongAdder COMPONENT_PATCH_INTERN_HIT = new LongAdder();
    public static final LongAdder COMPONENT_PATCH_INTERN_MISS = new LongAdder();
    /**
     * PatchesTest expects this to rise by one when a one-entry map is loaded, and not at all when
     * a nine-entry map is loaded.
     */
    public static final LongAdder COMPOUND_TAG_LOAD_REPACK = new LongAdder();
    public static final LongAdder STRUCTURE_CACHE_TRIM = new LongAdder();
    public static final LongAdder STRUCTURE_CACHE_CLEAR = new LongAdder();
    public static final LongAdder STRUCTURE_TEMPLATE_EVICTED_ENTRIES = new LongAdder();
    public static final LongAdder PATH_PACKED_CACHE_HIT = new LongAdder();
    public static final LongAdder PATH_PACKED_CACHE_MISS = new LongAdder();
    /**
     * Counts box checks that skip the packed cache. For example, a box 11 blocks wide is 176
     * units, which is more than the 6-bit X size of 63 can hold.
     */
    public static final LongAdder PATH_PACKED_CACHE_FALLBACK = new LongAdder();

    private SelraroCounters() {
    }
}
