/*
 * Wraps canReachWithoutCollision of class_14 and replaces its body with its own stepping. The
 * mob's box from method_5829() is moved toward the node in equal increments, and each moved box is
 * tested with hasCollisions through the invoker. The per-step offset is held in a Vec3Pool slot
 * that is acquired before the walk and released after it. The wrapped original operation is never
 * called.
 */
package com.github.selraro.fabric.mixin.common;

import com.github.selraro.memory.pool.Vec3Pool;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_1308;
import net.minecraft.class_14;
import net.minecraft.class_238;
import net.minecraft.class_3532;
import net.minecraft.class_9;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Uses pooled scratch vectors for WalkNodeEvaluator step movement.
 */
@Mixin(class_14.class)
public abstract class WalkNodeEvaluatorVec3PoolMixin {

    @Invoker("hasCollisions")
    protected abstract boolean selraro$invokeHasCollisions(class_238 aabb);

    @WrapMethod(method = "canReachWithoutCollision(Lnet/minecraft/world/level/pathfinder/Node;)Z")
    private boolean selraro$stepWithPooledVectors(class_9 node, Operation<Boolean> original) {
        class_1308 mob = ((NodeEvaluatorAccessor) this).selraro$getMob();
        // With no mob from the accessor there is no box to move, and the node counts as reachable.
        if (mob == null) {
            return true;
        }

        class_238 aabb = mob.method_5829();
        Vec3Pool.Slot delta = Vec3Pool.acquire();
        try {
            // The offset is the node coordinate minus the mob coordinate, plus half of the box's
            // method_17939, method_17940 and method_17941 on the matching axis.
            delta.set(
                node.field_40 - mob.method_23317() + (aabb.method_17939() / 2.0D),
                node.field_39 - mob.method_23318() + (aabb.method_17940() / 2.0D),
                node.field_38 - mob.method_23321() + (aabb.method_17941() / 2.0D)
            );

            // steps is method_15384 applied to the offset length divided by aabb.method_995().
            // Zero or fewer steps return true without any collision test.
            int steps = class_3532.method_15384(Math.sqrt(delta.x * delta.x + delta.y * delta.y + delta.z * delta.z) / aabb.method_995());
            if (steps <= 0) {
                return true;
            }

            // Dividing by steps turns the full offset into one equal share per step. For example,
            // an offset of (3, 0, 4) has length 5, and with steps = 5 each step moves (0.6, 0,
            // 0.8).
            double invSteps = 1.0D / steps;
            delta.x *= invSteps;
            delta.y *= invSteps;
            delta.z *= invSteps;

            for (int i = 1; i <= steps; ++i) {
                // aabb is reassigned on every pass, so each offset is applied to the previous box
                // and the moves accumulate. After the last step the box has covered the whole
                // offset.
                aabb = aabb.method_989(delta.x, delta.y, delta.z);
                if (this.selraro$invokeHasCollisions(aabb)) {
                    return false;
                }
            }

            return true;
        } finally {
            // The finally block returns the slot on every exit from the try, including the early
            // returns for zero steps and for a collision.
            Vec3Pool.release(delta);
        }
    }
}
