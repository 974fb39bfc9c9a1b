// Stand-in for Minecraft's NbtContents (class_2574): an NBT path, whether to interpret it, and an
// optional separator.
package net.minecraft;

import java.util.Optional;

public record class_2574(String path, boolean interpreting, Optional<class_5250> separator) implements class_7417 {
    public Optional<class_5250> method_43484() {
        return separator;
    }
}
