// Stand-in for Minecraft's ScheduledTick (class_6760): a tick due at a position, with its queue order
// and the hash strategy that tells duplicates apart by type and position.
package net.minecraft;

import it.unimi.dsi.fastutil.Hash;
import java.util.Comparator;
import java.util.Objects;

public record class_6760<T>(T type, class_2338 pos, long triggerTick, long subTickOrder) {
    /**
     * Lacks the priority the game compares between trigger tick and sub-tick order.
     */
    public static final Comparator<class_6760<?>> field_35549 =
            Comparator.<class_6760<?>>comparingLong(class_6760::triggerTick).thenComparingLong(class_6760::subTickOrder);

    public static final Hash.Strategy<class_6760<?>> field_35551 = new Hash.Strategy<>() {
        @Override
        public int hashCode(class_6760<?> tick) {
            return tick == null ? 0 : Objects.hash(tick.type(), tick.pos());
        }

        @Override
        public boolean equals(class_6760<?> a, class_6760<?> b) {
            return a == b || a != null && b != null && a.type() == b.type() && a.pos().equals(b.pos());
        }
    };
}
