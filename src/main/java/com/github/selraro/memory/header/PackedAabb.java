/*
 * Builds the long key under which box results are cached relative to an origin. Two boxes whose
 * corners round to the same 1/16 grid cells get the same key, as long as their values fit the
 * field widths.
 */
package com.github.selraro.memory.header;

import net.minecraft.class_238;

/**
 * Packs a small box near an origin into one long, in 1/16-block units: the min corner's offset from
 * the origin in 16 signed bits each for X, Y and Z, then the sizes in 6 bits for X and 5 each for Y
 * and Z. Callers check that the box fits first.
 */
public final class PackedAabb {
    private PackedAabb() {
    }

    public static long pack(class_238 box, int originX, int originY, int originZ) {
        // Both corners are rounded down to the grid and the size taken between them, so corners
        // 1/16 block apart or more never share a key.
        long minX = units(box.field_1323, originX);
        long minY = units(box.field_1322, originY);
        long minZ = units(box.field_1321, originZ);
        long sizeX = units(box.field_1320, originX) - minX;
        long sizeY = units(box.field_1325, originY) - minY;
        long sizeZ = units(box.field_1324, originZ) - minZ;
        // Example with origin 0, 64, 0: X from 1.7 to 2.3 gives minX 27 and sizeX 36 − 27 = 9; Y
        // from 64 to 65.8 gives minY 0 and sizeY 28. The masks keep only the low bits, which is
        // why callers must check the fit first.
        return (minX & 0xFFFF) << 48 | (minY & 0xFFFF) << 32 | (minZ & 0xFFFF) << 16
                | (sizeX & 0x3F) << 10 | (sizeY & 0x1F) << 5 | (sizeZ & 0x1F);
    }

    private static long units(double coordinate, int origin) {
        return (long) Math.floor((coordinate - origin) * 16.0D);
    }
}
