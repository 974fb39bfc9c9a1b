// Stand-in for Minecraft's SavedTick (class_6759): a tick read from a saved chunk, told apart by type
// and position.
package net.minecraft;

import it.unimi.dsi.fastutil.Hash;
import java.util.Objects;

/**
 * The game's SavedTick also holds a tick priority, left out here.
 */
public record class_6759<T>(T type, class_2338 pos, int delay) {
    public static final Hash.Strategy<class_6759<?>> field_35542 = new Hash.Strategy<>() {
        @Override
        public int hashCode(class_6759<?> tick) {
            return tick == null ? 0 : Objects.hash(tick.type(), tick.pos());
        }

        @Override
        public boolean equals(class_6759<?> a, class_6759<?> b) {
            return a == b || a != null && b != null && a.type() == b.type() && a.pos().equals(b.pos());
        }
    };
}
