package com.github.selraro.fabric.mixin.common;

import com.github.selraro.config.MemoryConfig;
import com.github.selraro.memory.SelraroCounters;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2487;
import net.minecraft.class_2520;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Avoids wasting memory on tiny {@link HashMap} allocations for CompoundTag.
 * <p>
 * This mixin starts small and optionally repacks small tags built from an existing map.
 */
@Mixin(class_2487.class)
public abstract class CompoundTagSmallMapMixin {
    @Mutable
    @Final
    @Shadow
    private Map<String, class_2520> field_11515;

    // Only repack loaded tags when the original map is tiny.
    private static final int SELRARO$SMALL_LOAD_THRESHOLD = 8;

    /**
     * Only the no-arg constructor. When the config flag is off, the constructor's own map is kept.
     */
    @Inject(method = "<init>()V", at = @At("RETURN"))
    private void selraro$smallDefaultMap(CallbackInfo ci) {
        if (!MemoryConfig.ENABLE_COMPOUND_TAG_SMALL_MAPS.get()) {
            return;
        }
        this.field_11515 = new HashMap<>(4);
    }

    /**
     * Only the Map-taking constructor. Non-HashMap sources and sources over 8 entries keep the map
     * the constructor built.
     */
    @Inject(method = "<init>(Ljava/util/Map;)V", at = @At("RETURN"))
    private void selraro$smallLoadedMap(Map<String, class_2520> source, CallbackInfo ci) {
        if (!MemoryConfig.ENABLE_COMPOUND_TAG_SMALL_MAPS.get()) {
            return;
        }

        // Only repack HashMap sources.
        if (!(source instanceof HashMap<?, ?>)) {
            return;
        }

        int size = source.size();
        if (size > SELRARO$SMALL_LOAD_THRESHOLD) {
            return;
        }

        // Capacity by source size: 0 to 1 gives 2, 2 to 3 gives 4, 4 to 8 gives 8. For example, a
        // 3-entry source gets HashMap(4).
        int initial = size <= 1 ? 2 : size <= 3 ? 4 : SELRARO$SMALL_LOAD_THRESHOLD;
        Map<String, class_2520> packed = new HashMap<>(initial);
        // Entries are copied into a new map, so later changes to source are not seen by this tag.
        packed.putAll(source);
        this.field_11515 = packed;

        // Counted only when a repack actually happened.
        SelraroCounters.COMPOUND_TAG_LOAD_REPACK.increment();
    }
}
