// Stand-in for Minecraft's ChunkHolder (class_3193): only its type is needed.
package net.minecraft;

public class class_3193 {
}
