// Stand-in for Minecraft's PlainTextContents (class_8828); class_2585 is literal text.
package net.minecraft;

/**
 * Lacks the game's create factory and empty constant.
 */
public interface class_8828 extends class_7417 {
    record class_2585(String comp_737) implements class_8828 {
    }
}
