/*
 * Registers the field_27252 map of each new class_5573 with SlackTrimmer, paired with
 * Long2ObjectOpenHashMap::trim, only when its runtime class is Long2ObjectOpenHashMap.
 */
package com.github.selraro.fabric.mixin.common;

import com.github.selraro.memory.SlackTrimmer;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.class_5573;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_5573.class)
public abstract class EntitySectionStorageTrimmableMixin {

    @Shadow
    @Final
    private Long2ObjectMap<?> field_27252;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void selraro$registerSections(CallbackInfo ci) {
        // Checked at constructor RETURN so the field is already assigned; a null field or another
        // implementation fails instanceof, and nothing is registered.
        if (this.field_27252 instanceof Long2ObjectOpenHashMap<?> map) {
            SlackTrimmer.trackTrimmable(map, Long2ObjectOpenHashMap::trim);
        }
    }
}
