// Stand-in for Minecraft's StructureCheck (class_6832): two caches of structure lookups per chunk.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2BooleanMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Only the two caches; the game's StructureCheck also holds the level's generator.
 */
public class class_6832 {
    private final Long2ObjectMap<Object2IntMap<class_3195>> field_36237 = new Long2ObjectOpenHashMap<>();
    private final Map<class_3195, Long2BooleanMap> field_36238 = new HashMap<>();
}
