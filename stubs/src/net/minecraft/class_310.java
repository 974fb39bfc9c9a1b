// Stand-in for Minecraft's Minecraft (class_310): only its type is needed.
package net.minecraft;

public class class_310 {
}
