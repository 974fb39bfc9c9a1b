/*
 * Recycles mutable x, y, z holders through a per-thread stack. acquire pops a free slot or
 * allocates a new one, and release pushes a slot back onto the calling thread's stack. A reused
 * slot keeps the coordinates last written to it, so callers call set before reading.
 */
package com.github.selraro.memory.pool;

import java.util.ArrayDeque;

/**
 * Scratch vectors, pooled per thread: a released slot is handed out again by the next acquire on
 * the same thread, so steady use allocates nothing and threads never share a slot.
 */
public final class Vec3Pool {
    private static final ThreadLocal<ArrayDeque<Slot>> FREE = ThreadLocal.withInitial(ArrayDeque::new);

    private Vec3Pool() {
    }

    public static Slot acquire() {
        Slot slot = FREE.get().poll();
        return slot != null ? slot : new Slot();
    }

    public static void release(Slot slot) {
        FREE.get().push(slot);
    }

    public static final class Slot {
        public double x;
        public double y;
        public double z;

        public void set(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
