// Stand-in for Minecraft's SoundEngine (class_1140): playing sounds, their channels and their delays.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1140 {
    private final Map<class_1113, class_4235.class_4236> field_18950 = new HashMap<>();
    private final Map<class_1113, Integer> field_5566 = new HashMap<>();
    private final Map<class_1113, Integer> field_18952 = new HashMap<>();
}
