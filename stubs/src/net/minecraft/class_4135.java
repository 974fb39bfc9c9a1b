// Stand-in for Minecraft's WrappedGoal (class_4135): only its type is needed.
package net.minecraft;

public class class_4135 {
}
