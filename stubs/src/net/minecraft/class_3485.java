// Stand-in for Minecraft's StructureTemplateManager (class_3485): loaded templates kept by name.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_3485 {
    private final Map<class_2960, Optional<class_3499>> field_15513 = new HashMap<>();

    public Optional<class_3499> method_15094(class_2960 id) {
        // Never empty here, whereas Minecraft's yields empty when no template loads.
        return field_15513.computeIfAbsent(id, key -> Optional.of(new class_3499()));
    }
}
