// Stand-in for Minecraft's PatchedDataComponentMap (class_9335): a prototype's components with a patch
// applied, keeping the patch it was built from.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_9335 {
    private final Map<String, Object> components;
    private final class_9326 patch;

    private class_9335(Map<String, Object> components, class_9326 patch) {
        this.components = components;
        this.patch = patch;
    }

    public static class_9335 fromPatch(Map<String, Object> prototype, class_9326 patch) {
        Map<String, Object> components = new HashMap<>(prototype);
        components.putAll(patch.changes());
        return new class_9335(components, patch);
    }

    public Object get(String type) {
        return components.get(type);
    }

    /**
     * Gives back the very patch passed in; the game's builds a new one.
     */
    public class_9326 method_57940() {
        return patch;
    }
}
