// Stand-in for Minecraft's ComponentContents (class_7417): what a chat component shows.
package net.minecraft;

/**
 * Lacks the game's visit methods.
 */
public interface class_7417 {
}
