// Stand-in for Minecraft's KeybindContents (class_2572): the name of a key binding.
package net.minecraft;

public record class_2572(String name) implements class_7417 {
    public String method_10901() {
        return name;
    }
}
