// Stand-in for Minecraft's BlockPos (class_2338): an immutable block position packed into a long as
// 26 bits of X, 26 of Z and 12 of Y; class_2339 is the mutable form.
package net.minecraft;

public class class_2338 {
    protected int x;
    protected int y;
    protected int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public long method_10063() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL);
    }

    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    /** Whether the centre of this block lies closer than distance to pos. */
    public boolean method_19769(class_243 pos, double distance) {
        double dx = x + 0.5D - pos.field_1352;
        double dy = y + 0.5D - pos.field_1351;
        double dz = z + 0.5D - pos.field_1350;
        return dx * dx + dy * dy + dz * dz < distance * distance;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Prints bare numbers, whereas Minecraft's BlockPos prints named fields, as BlockPos{x=1,
        // y=2, z=3}.
        return "BlockPos{" + x + ", " + y + ", " + z + "}";
    }

    public static class class_2339 extends class_2338 {
        public class_2339(int x, int y, int z) {
            super(x, y, z);
        }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
