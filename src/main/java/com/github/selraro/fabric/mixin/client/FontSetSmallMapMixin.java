/*
 * Replaces the field_2249 map of each new class_377 with a fresh Int2ObjectOpenHashMap created
 * with an expected size of 512.
 */
package com.github.selraro.fabric.mixin.client;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntList;

import net.minecraft.class_377;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_377.class)
public abstract class FontSetSmallMapMixin {

    @Mutable
    @Final
    @Shadow
    private Int2ObjectMap<IntList> field_2249;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void selraro$smallGlyphsByWidth(CallbackInfo ci) {
        this.field_2249 = new Int2ObjectOpenHashMap<>(512);
    }
}
