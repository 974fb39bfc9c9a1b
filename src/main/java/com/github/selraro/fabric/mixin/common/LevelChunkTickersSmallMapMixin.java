/*
 * Replaces the class_2338-keyed field_27222 map of each new class_2818 with a PackedBlockPosMap
 * created with argument 2, discarding the map the constructor assigned.
 */
package com.github.selraro.fabric.mixin.common;

import com.github.selraro.memory.header.PackedBlockPosMap;

import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2818;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2818.class)
public abstract class LevelChunkTickersSmallMapMixin {

    @Mutable
    @Final
    @Shadow
    private Map<class_2338, Object> field_27222;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void selraro$packTickerMap(CallbackInfo ci) {
        // Keep the ticker map tiny and packed.
        this.field_27222 = new PackedBlockPosMap<>(2);
    }
}
