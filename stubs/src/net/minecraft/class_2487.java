// Stand-in for Minecraft's CompoundTag (class_2487): named tags in a HashMap, or in the map it is given.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> field_11515;

    public class_2487() {
        this.field_11515 = new HashMap<>();
    }

    public class_2487(Map<String, class_2520> tags) {
        this.field_11515 = tags;
    }

    public void method_10566(String key, class_2520 tag) {
        // Returns nothing here, whereas Minecraft's CompoundTag.put returns the tag it replaced.
        field_11515.put(key, tag);
    }

    public class_2520 method_10580(String key) {
        return field_11515.get(key);
    }
}
