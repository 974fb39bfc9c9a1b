// Stand-in for Minecraft's PathNavigationRegion (class_1950): a small region of full solid blocks.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1950 {
    private final Set<class_2338> solid = new HashSet<>();

    public class_1950 setSolid(int x, int y, int z) {
        solid.add(new class_2338(x, y, z));
        return this;
    }

    /** Whether box overlaps no solid block. */
    public boolean noCollision(class_238 box) {
        // Only the cells added by setSolid count here, each as a full cube, whereas Minecraft also
        // uses each block's collision shape and the world border.
        for (int x = (int) Math.floor(box.field_1323); x < box.field_1320; x++) {
            for (int y = (int) Math.floor(box.field_1322); y < box.field_1325; y++) {
                for (int z = (int) Math.floor(box.field_1321); z < box.field_1324; z++) {
                    if (solid.contains(new class_2338(x, y, z))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
