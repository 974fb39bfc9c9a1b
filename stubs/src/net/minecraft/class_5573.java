// Stand-in for Minecraft's EntitySectionStorage (class_5573): entity sections in an open-hash map.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

public class class_5573 {
    private final Long2ObjectMap<?> field_27252 = new Long2ObjectOpenHashMap<>();
}
