// Stand-in for Minecraft's AttributeInstance (class_1324): only its type is needed.
package net.minecraft;

public class class_1324 {
}
