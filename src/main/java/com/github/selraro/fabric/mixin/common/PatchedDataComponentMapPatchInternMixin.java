/*
 * Rewrites the patch argument of class_9335.fromPatch before the method body reads it, so that
 * equal non-empty patches resolve to one canonical instance from SelraroInterns. Each interned
 * call is counted as a hit or a miss.
 */
package com.github.selraro.fabric.mixin.common;

import com.github.selraro.config.MemoryConfig;
import com.github.selraro.memory.SelraroCounters;
import com.github.selraro.memory.cache.SelraroInterns;

import net.minecraft.class_9326;
import net.minecraft.class_9335;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Canonicalizes non-empty {@code DataComponentPatch} instances passed to
 * {@code PatchedDataComponentMap.fromPatch}, so equal patches share a single
 * interned instance.
 */
@Mixin(class_9335.class)
public abstract class PatchedDataComponentMapPatchInternMixin {

    @ModifyVariable(
        method = "fromPatch",
        at = @At("HEAD"),
        argsOnly = true
    )
    private static class_9326 selraro$internIncomingPatch(class_9326 patch) {
        // Null patches and patches for which method_57848() is true pass through unchanged and
        // uncounted. So does every patch when the config flag is off.
        if (patch == null || patch.method_57848() || !MemoryConfig.ENABLE_COMPONENT_PATCH_INTERN.get()) {
            return patch;
        }
        class_9326 canonical = SelraroInterns.COMPONENT_PATCHES.intern(patch);
        // This is an identity comparison. Getting the same object back means this patch became the
        // stored canonical entry, which counts as a miss. A different object means an equal patch
        // was already stored, which counts as a hit.
        if (canonical == patch) {
            SelraroCounters.COMPONENT_PATCH_INTERN_MISS.increment();
        } else {
            SelraroCounters.COMPONENT_PATCH_INTERN_HIT.increment();
        }
        return canonical;
    }
}
