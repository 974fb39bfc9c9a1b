// Stand-in for Minecraft's Tag (class_2520): any NBT value.
package net.minecraft;

public interface class_2520 {
}
