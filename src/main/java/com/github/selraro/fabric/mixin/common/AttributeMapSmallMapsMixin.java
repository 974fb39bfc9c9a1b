/*
 * After each class_5131 is constructed, replaces its attribute map with a fastutil
 * Object2ObjectOpenHashMap of expected size 8 and its two Set fields with ObjectOpenHashSets of
 * expected size 2.
 */
package com.github.selraro.fabric.mixin.common;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.Map;
import java.util.Set;

import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_5131;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reduces per-entity overhead of AttributeMap fields that are often small (or empty for many mobs).
 */
@Mixin(class_5131.class)
public abstract class AttributeMapSmallMapsMixin {
    @Mutable
    @Final
    @Shadow
    private Map<class_6880<class_1320>, class_1324> field_23709;

    @Mutable
    @Final
    @Shadow
    private Set<class_1324> field_51889;

    @Mutable
    @Final
    @Shadow
    private Set<class_1324> field_51890;

    /**
     * Runs at RETURN so these replacements overwrite the constructor's own collections; anything
     * already stored in those is not copied. At fastutil's default 0.75 load factor, expected size
     * 8 gives a 16-slot table (ceil(8/0.75)=11, rounded up to a power of two), and 2 gives 4
     * slots.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void selraro$smallAttributeMaps(CallbackInfo ci) {
        // Start the attribute map small.
        this.field_23709 = new Object2ObjectOpenHashMap<>(8);

        // Both tracking sets start tiny.
        this.field_51889 = new ObjectOpenHashSet<>(2);
        this.field_51890 = new ObjectOpenHashSet<>(2);
    }
}
