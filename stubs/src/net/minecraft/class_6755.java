// Stand-in for Minecraft's LevelChunkTicks (class_6755): a chunk's scheduled ticks, queued by time and
// kept unique by the tick's hash strategy.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.ObjectOpenCustomHashSet;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;

public class class_6755<T> {
    private final Queue<class_6760<T>> field_35527 = new PriorityQueue<>(class_6760.field_35549);
    private final Set<class_6760<?>> field_35529 = new ObjectOpenCustomHashSet<>(class_6760.field_35551);

    public void method_39363(class_6760<T> tick) {
        if (field_35529.add(tick)) {
            // Unlike the game's LevelChunkTicks, no tick-added listener is told of the new tick
            // here.
            field_35527.add(tick);
        }
    }
}
