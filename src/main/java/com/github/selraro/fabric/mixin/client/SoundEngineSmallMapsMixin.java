/*
 * Swaps three Map fields of each new class_1140 for new HashMaps with explicit initial capacities:
 * 256 for field_18950, and 16 each for field_5566 and field_18952.
 */
package com.github.selraro.fabric.mixin.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_4235;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1140.class)
public abstract class SoundEngineSmallMapsMixin {

    @Mutable
    @Final
    @Shadow
    private Map<class_1113, class_4235.class_4236> field_18950;

    @Mutable
    @Final
    @Shadow
    private Map<class_1113, Integer> field_5566;

    @Mutable
    @Final
    @Shadow
    private Map<class_1113, Integer> field_18952;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void selraro$smallSoundMaps(CallbackInfo ci) {
        // At HashMap's default 0.75 load factor, capacity 256 holds 192 entries before the first
        // resize; capacity 16 holds 12.
        this.field_18950 = new HashMap<>(256);
        this.field_5566 = new HashMap<>(16);
        this.field_18952 = new HashMap<>(16);
    }
}
