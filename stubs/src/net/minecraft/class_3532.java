// Stand-in for Minecraft's Mth (class_3532): the one maths helper the mod calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static int method_15384(double value) {
        return (int) Math.ceil(value);
    }
}
