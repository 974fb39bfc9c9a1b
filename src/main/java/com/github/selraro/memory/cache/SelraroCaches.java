/*
 * Holds process-wide concurrent maps through which the patches hand back an earlier equal contents
 * instance in place of a new one, plus a map from each class_2960 to its string. Nothing here
 * bounds their size. Entries stay until IncrementalCleaner clears each map, one per client tick
 * after pressure, so a new map added here is emptied only if it is also named in that cleaner's
 * list.
 */
package com.github.selraro.memory.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2572;
import net.minecraft.class_2574;
import net.minecraft.class_2578;
import net.minecraft.class_2579;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_8828;

/**
 * The shared caches: the first contents seen for each key, and each resource location's string.
 * IncrementalCleaner empties them under memory pressure.
 */
public final class SelraroCaches {
    public static final Map<String, class_8828.class_2585> LITERAL_CONTENTS = new ConcurrentHashMap<>();
    public static final Map<String, class_2588> TRANSLATABLE_CONTENTS = new ConcurrentHashMap<>();
    public static final Map<String, class_2572> KEYBIND_CONTENTS = new ConcurrentHashMap<>();
    public static final Map<class_2578, class_2578> SCORE_CONTENTS = new ConcurrentHashMap<>();
    public static final Map<class_2579, class_2579> SELECTOR_CONTENTS = new ConcurrentHashMap<>();
    public static final Map<class_2574, class_2574> NBT_CONTENTS = new ConcurrentHashMap<>();
    public static final Map<class_2960, String> RL_TO_STRING = new ConcurrentHashMap<>();

    private SelraroCaches() {
    }
}
