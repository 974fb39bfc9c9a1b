/*
 * Replaces method_24933 of class_1948, which accepts or rejects a candidate position. It rejects
 * when playerDistanceSqr is 576 or less, or when the position lies within 24 blocks of
 * level.method_43126(). Otherwise it accepts if the position is in the given chunk or if
 * level.method_39999(pos) holds. When the config flag is on, the same tests run on plain doubles
 * and packed long chunk keys, so no class_243 or class_1923 objects are created.
 */
package com.github.selraro.fabric.mixin.common;

import com.github.selraro.config.MemoryConfig;

import java.util.Objects;

import net.minecraft.class_1923;
import net.minecraft.class_1948;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2791;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(class_1948.class)
public abstract class NaturalSpawnerSpawnDistanceMixin {

    @Overwrite
    private static boolean method_24933(class_3218 level, class_2791 chunk, class_2338.class_2339 pos, double playerDistanceSqr) {
        // 576 is 24 squared, so any candidate whose squared distance is 24 blocks or less is
        // rejected before the config is read.
        if (playerDistanceSqr <= 576.0D) {
            return false;
        }
        if (!MemoryConfig.ENABLE_SPAWNER_DISTANCE_ALLOCATION_PATCH.get()) {
            if (level.method_43126().method_19769(new class_243(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D), 24.0D)) {
                return false;
            }

            return Objects.equals(new class_1923(pos), chunk.method_12004()) || level.method_39999(pos);
        }

        // Same 24-block test as the branch above, but computed from raw coordinate differences.
        // For example, offsets (10, 0.5, 20) give 100 + 0.25 + 400 = 500.25, which is under 576,
        // so the position is rejected.
        class_2338 spawn = level.method_43126();
        final double dx = (double) spawn.method_10263() - pos.method_10263();
        final double dy = (double) spawn.method_10264() + 0.5D - pos.method_10264();
        final double dz = (double) spawn.method_10260() - pos.method_10260();
        if (dx * dx + dy * dy + dz * dz < 576.0D) {
            return false;
        }

        // Pack chunk coords into a long primitive to avoid allocating a
        // fresh ChunkPos for this comparison.
        long posChunk = class_1923.method_8331(pos.method_10263() >> 4, pos.method_10260() >> 4);
        // The arithmetic >> 4 rounds down for negatives, so x = -1 maps to chunk -1 and x = 17 to
        // chunk 1. A match is a plain long equality with chunk.method_12004().method_8324(); if it
        // fails, method_39999 decides.
        return posChunk == chunk.method_12004().method_8324() || level.method_39999(pos);
    }
}
