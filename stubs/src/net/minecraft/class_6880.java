// Stand-in for Minecraft's Holder (class_6880): only its type is needed.
package net.minecraft;

/**
 * Lacks the game's value() method.
 */
public interface class_6880<T> {
}
