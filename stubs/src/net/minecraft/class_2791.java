// Stand-in for Minecraft's ChunkAccess (class_2791): a chunk with its block entities (and their
// pending NBT) in HashMaps keyed by block position.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2791 {
    protected final Map<class_2338, class_2487> field_34542 = new HashMap<>();
    protected final Map<class_2338, class_2586> field_34543 = new HashMap<>();
    private final class_1923 pos;

    public class_2791(class_1923 pos) {
        this.pos = pos;
    }

    public class_1923 method_12004() {
        return pos;
    }

    public void method_12007(class_2586 blockEntity) {
        field_34543.put(blockEntity.method_11016(), blockEntity);
    }

    public class_2586 method_8321(class_2338 pos) {
        return field_34543.get(pos);
    }
}
