// Stand-in for Minecraft's TranslatableContents (class_2588): a translation key, a fallback and args.
package net.minecraft;

import java.util.Arrays;
import java.util.Objects;

/**
 * Holds the values only; unlike Minecraft's TranslatableContents, it never translates the key or
 * fills in the args.
 */
public class class_2588 implements class_7417 {
    private final String key;
    private final String fallback;
    private final Object[] args;

    public class_2588(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String method_11022() {
        return key;
    }

    public String method_48323() {
        return fallback;
    }

    public Object[] method_11023() {
        return args;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2588 t && Objects.equals(t.key, key) && Objects.equals(t.fallback, fallback) && Arrays.equals(t.args, args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, fallback, Arrays.hashCode(args));
    }
}
