// Stand-in for Minecraft's PoiManager (class_4153): the loaded chunks in an open-hash set.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

public class class_4153 {
    private final LongSet field_20688 = new LongOpenHashSet();
}
