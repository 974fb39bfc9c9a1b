// Stand-in for Minecraft's SelectorContents (class_2579): an entity selector and an optional separator.
package net.minecraft;

import java.util.Optional;

public record class_2579(String pattern, Optional<class_5250> separator) implements class_7417 {
    public Optional<class_5250> method_36339() {
        return separator;
    }
}
