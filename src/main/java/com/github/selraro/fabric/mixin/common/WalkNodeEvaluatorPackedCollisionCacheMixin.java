/*
 * Caches the collision answers of class_14's hasCollisions under long keys from PackedAabb.pack,
 * taken relative to an origin block. prepare captures the mob's method_24515() position as that
 * origin and empties the cache, and done empties it again. The redirect around the original map's
 * computeIfAbsent serves boxes that pass selraro$canPack from the packed cache. All other keys go
 * to the original box-keyed map.
 */
package com.github.selraro.fabric.mixin.common;

import com.github.selraro.config.MemoryConfig;
import com.github.selraro.memory.SelraroCounters;
import com.github.selraro.memory.header.PackedAabb;

import it.unimi.dsi.fastutil.longs.Long2BooleanMap;
import it.unimi.dsi.fastutil.longs.Long2BooleanOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2BooleanFunction;
import it.unimi.dsi.fastutil.objects.Object2BooleanMap;

import net.minecraft.class_1308;
import net.minecraft.class_14;
import net.minecraft.class_1950;
import net.minecraft.class_2338;
import net.minecraft.class_238;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Caches {@code WalkNodeEvaluator} collision checks under a long key that
 * packs the box relative to the mob's block position.
 */
@Mixin(class_14.class)
public abstract class WalkNodeEvaluatorPackedCollisionCacheMixin {

    /**
     * Packed keys are relative to the origin fields, so an entry is only meaningful while the
     * origin it was packed against is unchanged. Every origin change is paired with a clear. The
     * initial capacity is 256.
     */
    @Unique
    private final Long2BooleanMap selraro$packedCollisionCache = new Long2BooleanOpenHashMap(256);

    @Unique
    private int selraro$originX;

    @Unique
    private int selraro$originY;

    @Unique
    private int selraro$originZ;

    /**
     * The origin is set before clearing, so every key stored after prepare uses this origin.
     * Entries from an earlier origin would otherwise answer for different boxes.
     */
    @Inject(method = "prepare", at = @At("TAIL"))
    private void selraro$preparePackedCache(class_1950 level, class_1308 mob, CallbackInfo ci) {
        class_2338 origin = mob.method_24515();
        this.selraro$originX = origin.method_10263();
        this.selraro$originY = origin.method_10264();
        this.selraro$originZ = origin.method_10260();
        this.selraro$packedCollisionCache.clear();
    }

    /**
     * Clearing at done means no results carry over between one prepare/done cycle and the next.
     */
    @Inject(method = "done", at = @At("HEAD"))
    private void selraro$clearPackedCache(CallbackInfo ci) {
        this.selraro$packedCollisionCache.clear();
    }

    /**
     * Uses the packed cache for boxes that fit the packed encoding; any other
     * key falls back to the original box-keyed map.
     */
    @Redirect(
        method = "hasCollisions",
        at = @At(value = "INVOKE", target = "Lit/unimi/dsi/fastutil/objects/Object2BooleanMap;computeIfAbsent(Ljava/lang/Object;Lit/unimi/dsi/fastutil/objects/Object2BooleanFunction;)Z", remap = false),
        require = 0,
        expect = 1
    )
    private boolean selraro$packedCollisionCacheLookup(Object2BooleanMap<Object> map, Object key, Object2BooleanFunction<Object> mappingFunction) {
        // Three conditions must all hold: the key must be a class_238, the config flag must be on,
        // and the box must fit the packing limits. Failing any one of them falls through to the
        // original map.
        if (key instanceof class_238 aabb && MemoryConfig.ENABLE_PACKED_AABB_PATH_CACHE.get() && selraro$canPack(aabb)) {
            long packed = PackedAabb.pack(aabb, selraro$originX, selraro$originY, selraro$originZ);
            // containsKey is checked before get because get returns the map's default (false) for
            // a missing key, which cannot be told apart from a cached "no collision".
            if (this.selraro$packedCollisionCache.containsKey(packed)) {
                SelraroCounters.PATH_PACKED_CACHE_HIT.increment();
                return this.selraro$packedCollisionCache.get(packed);
            }
            SelraroCounters.PATH_PACKED_CACHE_MISS.increment();
            // On a miss the original mapping function computes the answer and only the packed
            // cache stores it. The box-keyed map is not touched on this path.
            boolean result = mappingFunction.getBoolean(aabb);
            this.selraro$packedCollisionCache.put(packed, result);
            return result;
        }

        // Keys that cannot be packed keep the original behaviour and are counted as a fallback.
        SelraroCounters.PATH_PACKED_CACHE_FALLBACK.increment();
        return map.computeIfAbsent(key, mappingFunction);
    }

    @Unique
    private boolean selraro$canPack(class_238 aabb) {
        // Limits are in sixteenths of a block, since every difference below is divided by 0.0625.
        // Size may be at most 63 (3.9375 blocks) on x and 31 (1.9375 blocks) on y and z. The min
        // corner may sit at most 32767 (2047.9375 blocks) from the origin.
        final double maxExtentXUnits = 0x3F;
        final double maxExtentYZUnits = 0x1F;
        final double maxDeltaUnits = Short.MAX_VALUE;

        // Example: min x at origin + 1.5 gives 24 units.
        double dMinX = Math.abs((aabb.field_1323 - this.selraro$originX) / 0.0625D);
        double dMinY = Math.abs((aabb.field_1322 - this.selraro$originY) / 0.0625D);
        double dMinZ = Math.abs((aabb.field_1321 - this.selraro$originZ) / 0.0625D);

        // Example: a width of 0.6 gives 9.6 units, within 63. A height of 2.0 gives 32 units on y,
        // which exceeds 31, so that box falls back to the original map.
        double sizeX = Math.abs((aabb.field_1320 - aabb.field_1323) / 0.0625D);
        double sizeY = Math.abs((aabb.field_1325 - aabb.field_1322) / 0.0625D);
        double sizeZ = Math.abs((aabb.field_1324 - aabb.field_1321) / 0.0625D);

        return dMinX <= maxDeltaUnits
            && dMinY <= maxDeltaUnits
            && dMinZ <= maxDeltaUnits
            && sizeX <= maxExtentXUnits
            && sizeY <= maxExtentYZUnits
            && sizeZ <= maxExtentYZUnits;
    }
}
