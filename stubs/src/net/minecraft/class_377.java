// Stand-in for Minecraft's FontSet (class_377): glyph code points grouped by width.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntList;

public class class_377 {
    private final Int2ObjectMap<IntList> field_2249 = new Int2ObjectOpenHashMap<>();
}
