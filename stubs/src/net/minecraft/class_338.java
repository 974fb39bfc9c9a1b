// Stand-in for Minecraft's ChatComponent (class_338): the chat history and its lines, newest first,
// capped at 100 each.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private final List<class_303> field_2061 = new ArrayList<>();
    private final List<class_303.class_7590> field_2064 = new ArrayList<>();

    public void method_1812(class_5250 message) {
        field_2061.add(0, new class_303(message));
        // Adds one line per message, unlike Minecraft's ChatComponent, which wraps a message into
        // as many lines as the chat width needs.
        field_2064.add(0, new class_303.class_7590(message));
        while (field_2061.size() > 100) {
            field_2061.remove(field_2061.size() - 1);
        }
        while (field_2064.size() > 100) {
            field_2064.remove(field_2064.size() - 1);
        }
    }
}
