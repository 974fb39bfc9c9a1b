package com.github.selraro.fabric.mixin.common;

import com.github.selraro.memory.Maintainable;
import com.github.selraro.memory.SelraroCounters;
import com.github.selraro.memory.SlackTrimmer;
import com.github.selraro.memory.gc.DeferredPressureClear;

import it.unimi.dsi.fastutil.longs.Long2BooleanMap;
import it.unimi.dsi.fastutil.longs.Long2BooleanOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Map;

import net.minecraft.class_3195;
import net.minecraft.class_6832;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Bounds the two caches held by {@code StructureCheck} ({@code class_6832}).
 *
 * <p>On each maintenance pass, run on the owner thread only: if a pressure
 * clear was requested, both caches are cleared; otherwise the open-hash maps
 * are trimmed back to their current size.</p>
 */
@Mixin(class_6832.class)
public abstract class StructureCheckTrimmableMixin implements Maintainable {

    @Shadow @Final
    private Long2ObjectMap<Object2IntMap<class_3195>> field_36237;

    @Shadow @Final
    private Map<class_3195, Long2BooleanMap> field_36238;

    @Unique private DeferredPressureClear selraro$pressureClear;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void selraro$registerCacheGovernance(CallbackInfo ci) {
        // The gate is assigned before registration; the null check in maintain covers any pass
        // that finds it unset.
        selraro$pressureClear = DeferredPressureClear.install(this);

        // The cast lambda works because this mixin adds Maintainable to class_6832.
        SlackTrimmer.trackTrimmable((class_6832) (Object) this,
            s -> ((Maintainable) s).selraro$maintain());

    }

    @Override
    public void selraro$maintain() {
        DeferredPressureClear gate = selraro$pressureClear;
        // Passes on any other thread return before consumeClearRequest, so a pending clear waits
        // for an owner-thread pass.
        if (gate == null || !gate.isOwnerThread()) return;
        // A clear replaces trimming for that pass. Clearing the outer map drops the per-structure
        // maps instead of trimming them.
        if (gate.consumeClearRequest()) {
            this.field_36237.clear();
            this.field_36238.clear();
            SelraroCounters.STRUCTURE_CACHE_CLEAR.increment();
            return;
        }
        // trim shrinks capacity to the current size; entries stay.
        if (this.field_36237 instanceof Long2ObjectOpenHashMap<?> packed) {
            packed.trim();
        }
        // Trim each per-structure map that is an open-hash implementation.
        for (Long2BooleanMap flags : this.field_36238.values()) {
            if (flags instanceof Long2BooleanOpenHashMap open) open.trim();
        }
        SelraroCounters.STRUCTURE_CACHE_TRIM.increment();
    }
}
