// Stand-in for Minecraft's StructureTemplate (class_3499): only its type is needed.
package net.minecraft;

public class class_3499 {
}
