/*
 * Swaps the field_6461 set of each new class_1355 for a fresh ObjectLinkedOpenHashSet of expected
 * size 8, but only if the constructor left the set empty.
 */
package com.github.selraro.fabric.mixin.common;

import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenHashSet;

import java.util.Set;

import net.minecraft.class_1355;
import net.minecraft.class_4135;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1355.class)
public abstract class GoalSelectorSmallSetMixin {

    @Mutable
    @Final
    @Shadow
    private Set<class_4135> field_6461;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void selraro$smallAvailableGoals(CallbackInfo ci) {
        // Replace the still-empty default set with a smaller one.
        if (this.field_6461.isEmpty()) {
            // ObjectLinkedOpenHashSet iterates in insertion order; expected size 8 at fastutil's
            // default 0.75 load factor allocates a 16-slot table. A non-empty set is kept, so no
            // entries are lost.
            this.field_6461 = new ObjectLinkedOpenHashSet<>(8);
        }
    }
}
