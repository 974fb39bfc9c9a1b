/*
 * Shrinks CompoundTag map storage while a config flag is on. The no-argument constructor's
 * Maps.newHashMap call is swapped for a HashMap of capacity four. After the map-taking
 * constructor, a HashMap source of one to eight entries is copied into a smaller table that is
 * stored in the field. Each change bumps its own counter.
 */
package com.github.selraro.mixin.common;

import com.github.selraro.config.MemoryConfig;
import com.github.selraro.memory.SelraroCounters;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CompoundTag.class, priority = 1100)
public abstract class CompoundTagSmallMapMixin {
    @Mutable
    @Final
    @Shadow
    private Map<String, Tag> f_128329_;

    /**
     * This is the largest source size still repacked; bigger maps keep the instance that was
     * passed in.
     */
    private static final int SELRARO$SMALL_LOAD_THRESHOLD = 8;

    @Redirect(
        method = "<init>()V",
        at = @At(value = "INVOKE", target = "Lcom/google/common/collect/Maps;newHashMap()Ljava/util/HashMap;"),
        remap = false
    )
    private static HashMap<String, Tag> selraro$smallDefaultMap() {
        if (!MemoryConfig.cachedCompoundTagSmallMaps()) {
            return Maps.newHashMap();
        }

        SelraroCounters.COMPOUND_TAG_DEFAULT_RESIZE.increment();
        // Only keep one tiny bucket array.
        return new HashMap<>(4);
    }

    @Inject(method = "<init>(Ljava/util/Map;)V", at = @At("RETURN"))
    private void selraro$smallLoadedMap(Map<String, Tag> source, CallbackInfo ci) {
        if (!MemoryConfig.cachedCompoundTagSmallMaps()) {
            return;
        }

        // Only repack plain HashMap sources; other map types are left as they are.
        if (!(source instanceof HashMap)) {
            return;
        }

        int size = source.size();
        if (size == 0 || size > SELRARO$SMALL_LOAD_THRESHOLD) {
            return;
        }

        // Capacity is 2 for one entry, 4 for two or three, and 8 for four to eight; for example,
        // five entries give new HashMap<>(8).
        int initial = (size <= 1) ? 2 : ((size <= 3) ? 4 : 8);
        HashMap<String, Tag> packed = new HashMap<>(initial);
        packed.putAll(source);
        // The field now points at the copy, so later edits to source no longer reach this tag.
        f_128329_ = packed;
        SelraroCounters.COMPOUND_TAG_LOAD_REPACK.increment();
    }
}
