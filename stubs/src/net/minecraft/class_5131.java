// Stand-in for Minecraft's AttributeMap (class_5131): attribute instances and the ones to sync/save.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_5131 {
    private final Map<class_6880<class_1320>, class_1324> field_23709 = new HashMap<>();
    private final Set<class_1324> field_51889 = new HashSet<>();
    private final Set<class_1324> field_51890 = new HashSet<>();
}
