/*
 * For each class_6755 built by its no-argument constructor, replaces the queue field_35527 and the
 * set field_35529 with new empty collections of capacity 1. The queue is ordered by the static
 * comparator class_6760.field_35549, and the set is hashed by the static strategy
 * class_6760.field_35551.
 */
package com.github.selraro.fabric.mixin.common;

import it.unimi.dsi.fastutil.objects.ObjectOpenCustomHashSet;

import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;

import net.minecraft.class_6755;
import net.minecraft.class_6760;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_6755.class)
public abstract class LevelChunkTicksSmallCollectionsMixin<T> {

    @Mutable
    @Final
    @Shadow
    private Queue<class_6760<T>> field_35527;

    @Mutable
    @Final
    @Shadow
    private Set<class_6760<?>> field_35529;

    /**
     * Only the ()V constructor is targeted; instances made by other constructors keep their own
     * collections.
     */
    @Inject(method = "<init>()V", at = @At("RETURN"))
    private void selraro$smallEmptyTickCollections(CallbackInfo ci) {
        // Keep the default (empty) instance cheap.
        this.field_35527 = new PriorityQueue<>(1, class_6760.field_35549);
        // The custom strategy makes set membership follow field_35551 rather than the elements'
        // own equals and hashCode; expected size 1 yields fastutil's minimum 2-slot table.
        this.field_35529 = new ObjectOpenCustomHashSet<>(1, class_6760.field_35551);
    }
}
