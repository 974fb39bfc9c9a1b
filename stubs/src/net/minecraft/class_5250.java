// Stand-in for Minecraft's MutableComponent (class_5250): a chat component around its contents.
package net.minecraft;

public class class_5250 {
    /**
     * Holds only contents, without the style and siblings of Minecraft's MutableComponent.
     */
    private final class_7417 contents;

    private class_5250(class_7417 contents) {
        this.contents = contents;
    }

    public static class_5250 create(class_7417 contents) {
        return new class_5250(contents);
    }

    public class_7417 method_10851() {
        return contents;
    }

    @Override
    public String toString() {
        return "Component{" + contents + "}";
    }
}
