// Stand-in for Minecraft's ProtoChunkTicks (class_4296): a generating chunk's saved ticks, kept unique.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.ObjectOpenCustomHashSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class class_4296<T> {
    private final List<class_6759<T>> field_19275 = new ArrayList<>();
    private final Set<class_6759<?>> field_35541 = new ObjectOpenCustomHashSet<>(class_6759.field_35542);

    public void method_39363(class_6759<T> tick) {
        if (field_35541.add(tick)) {
            field_19275.add(tick);
        }
    }
}
