// Stand-in for Minecraft's GoalSelector (class_1355): the available goals in a linked set.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_1355 {
    private final Set<class_4135> field_6461 = new LinkedHashSet<>();
}
