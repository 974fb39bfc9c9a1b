// Stand-in for Minecraft's GuiMessage (class_303): a chat message; class_7590 is one line of it.
package net.minecraft;

public record class_303(class_5250 content) {
    public record class_7590(class_5250 content) {
    }
}
