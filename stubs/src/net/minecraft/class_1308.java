// Stand-in for Minecraft's Mob (class_1308): a position and a box of a width and height around it.
package net.minecraft;

public class class_1308 {
    private final double x;
    private final double y;
    private final double z;
    private final double width;
    private final double height;

    /**
     * Position and size never change here, unlike Minecraft's Mob, which moves.
     */
    public class_1308(double x, double y, double z, double width, double height) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.width = width;
        this.height = height;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
