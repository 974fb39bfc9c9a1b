// Stand-in for Minecraft's PersistentEntitySectionManager (class_5579): two open-hash maps and a set.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

public class class_5579 {
    private final Long2ObjectMap<?> field_27267 = new Long2ObjectOpenHashMap<>();
    private final Long2ObjectMap<?> field_27268 = new Long2ObjectOpenHashMap<>();
    private final LongSet field_27269 = new LongOpenHashSet();
}
