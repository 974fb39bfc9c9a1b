// Stand-in for Minecraft's Attribute (class_1320): only its type is needed.
package net.minecraft;

public class class_1320 {
}
