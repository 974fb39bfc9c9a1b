package com.github.selraro.fabric.mixin.common;

import net.minecraft.class_1308;
import net.minecraft.class_8;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes NodeEvaluator's mob field so the pooled-vector step check can
 * read the mob's bounding box and position.
 */
@Mixin(class_8.class)
public interface NodeEvaluatorAccessor {
    /**
     * Read by WalkNodeEvaluatorVec3PoolMixin, which treats a null result as reachable.
     */
    @Accessor("mob")
    class_1308 selraro$getMob();
}
