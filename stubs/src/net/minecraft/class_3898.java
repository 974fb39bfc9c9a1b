// Stand-in for Minecraft's ChunkMap (class_3898): the server's open-hash chunk and entity tables.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ByteMap;
import it.unimi.dsi.fastutil.longs.Long2ByteOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2LongMap;
import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

/**
 * These tables stay empty here, unlike Minecraft's ChunkMap, which fills them as the server runs.
 */
public class class_3898 {
    private final Long2ObjectLinkedOpenHashMap<class_3193> field_17213 = new Long2ObjectLinkedOpenHashMap<>();
    private final Long2ObjectLinkedOpenHashMap<class_3193> field_18807 = new Long2ObjectLinkedOpenHashMap<>();
    final LongSet field_17221 = new LongOpenHashSet();
    private final Int2ObjectMap<?> field_18242 = new Int2ObjectOpenHashMap<>();
    private final Long2ByteMap field_23786 = new Long2ByteOpenHashMap();
    private final Long2LongMap field_36383 = new Long2LongOpenHashMap();
}
