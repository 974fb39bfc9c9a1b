// Stand-in for Minecraft's SoundInstance (class_1113): only its type is needed.
package net.minecraft;

public interface class_1113 {
}
