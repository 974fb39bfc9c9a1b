/*
 * Replaces both class_2338-keyed map fields of each new class_2791 with PackedBlockPosMap
 * instances, each created with argument 2.
 */
package com.github.selraro.fabric.mixin.common;

import com.github.selraro.memory.header.PackedBlockPosMap;

import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2791;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2791.class)
public abstract class ChunkAccessPackedBlockPosMapsMixin {

    @Mutable
    @Final
    @Shadow
    protected Map<class_2338, class_2487> field_34542;

    @Mutable
    @Final
    @Shadow
    protected Map<class_2338, class_2586> field_34543;

    /**
     * Injected at constructor RETURN, after the original maps are assigned; the replacements start
     * fresh, so no entries from the originals are copied.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void selraro$usePackedBlockEntityMaps(CallbackInfo ci) {
        // Replace both block entity maps with small packed-key maps.
        this.field_34542 = new PackedBlockPosMap<>(2);
        this.field_34543 = new PackedBlockPosMap<>(2);
    }
}
