// Stand-in for Minecraft's Structure (class_3195): only its type is needed.
package net.minecraft;

public class class_3195 {
}
