/*
 * After each class_4296 constructor finishes, replaces its scheduled-tick list and set with new
 * capacity-1 instances, so the collections start small and grow only when ticks are added.
 */
package com.github.selraro.fabric.mixin.common;

import it.unimi.dsi.fastutil.objects.ObjectOpenCustomHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_4296;
import net.minecraft.class_6759;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the proto-chunk tick list and set with minimally sized instances,
 * since most proto chunks hold few or no scheduled ticks.
 */
@Mixin(class_4296.class)
public abstract class ProtoChunkTicksSmallCollectionsMixin<T> {

    @Mutable
    @Final
    @Shadow
    private List<class_6759<T>> field_19275;

    @Mutable
    @Final
    @Shadow
    private Set<class_6759<?>> field_35541;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void selraro$smallEmptyProtoTickCollections(CallbackInfo ci) {
        // @Mutable lets these final fields be reassigned. Because this runs at RETURN, the new
        // collections replace whatever the constructor assigned, and both start empty.
        this.field_19275 = new ArrayList<>(1);
        // The set is built with the hash strategy class_6759.field_35542, so it judges duplicates
        // by that strategy rather than by equals and hashCode.
        this.field_35541 = new ObjectOpenCustomHashSet<>(1, class_6759.field_35542);
    }
}
