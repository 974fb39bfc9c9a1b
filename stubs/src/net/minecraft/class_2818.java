// Stand-in for Minecraft's LevelChunk (class_2818): a loaded chunk, with its block-entity tickers in a
// HashMap keyed by block position.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2818 extends class_2791 {
    private final Map<class_2338, Object> field_27222 = new HashMap<>();

    public class_2818(class_1923 pos) {
        super(pos);
    }

    public void addTicker(class_2586 blockEntity) {
        // Maps the position to the block entity itself, where Minecraft's LevelChunk keeps a
        // ticking wrapper.
        field_27222.put(blockEntity.method_11016(), blockEntity);
    }
}
