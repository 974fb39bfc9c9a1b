// Stand-in for Minecraft's DataComponentPatch (class_9326): component values that change a prototype,
// compared by value.
package net.minecraft;

import java.util.Map;

/**
 * Cannot mark a component removed, unlike the game's patch.
 */
public record class_9326(Map<String, Object> changes) {
    public boolean method_57848() {
        return changes.isEmpty();
    }
}
