/*
 * Right after each AbstractFurnaceBlockEntity is constructed, swaps one of its int-valued maps for
 * a fastutil map with an expected size of four, and counts each swap.
 */
package com.github.selraro.mixin.common;

import com.github.selraro.memory.SelraroCounters;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractFurnaceBlockEntity.class)
public abstract class AbstractFurnaceBlockEntitySmallMapMixin {
    /**
     * Mutable allows the reassignment below even though the field is final.
     */
    @Mutable
    @Final
    @Shadow
    private Object2IntOpenHashMap<ResourceLocation> f_58320_;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void selraro$smallRecipesUsed(CallbackInfo ci) {
        // This runs when the constructor returns, so the earlier map and any entries in it are
        // dropped.
        this.f_58320_ = new Object2IntOpenHashMap<>(4);
        SelraroCounters.FURNACE_RECIPES_SMALL_MAP.increment();
    }
}
