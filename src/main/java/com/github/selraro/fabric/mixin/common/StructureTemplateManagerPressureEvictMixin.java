package com.github.selraro.fabric.mixin.common;

import com.github.selraro.memory.Maintainable;
import com.github.selraro.memory.SelraroCounters;
import com.github.selraro.memory.SlackTrimmer;
import com.github.selraro.memory.gc.DeferredPressureClear;

import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_3485;
import net.minecraft.class_3499;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Clears the {@link net.minecraft.class_3485} template cache on memory
 * pressure.
 *
 * <p>{@code field_15513} ({@code Map<class_2960, Optional<class_3499>>})
 * holds loaded structure templates. When a pressure clear has been requested
 * through {@link DeferredPressureClear}, the map is cleared on the owner
 * thread during {@code maintain()}, provided it holds more than 16 entries.
 * Templates are loaded again on demand.</p>
 */
@Mixin(class_3485.class)
public abstract class StructureTemplateManagerPressureEvictMixin implements Maintainable {

    @Shadow @Final
    private Map<class_2960, Optional<class_3499>> field_15513;

    @Unique private DeferredPressureClear selraro$pressureClear;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void selraro$registerPressureEviction(CallbackInfo ci) {
        // Assigned before registration; maintain also tolerates a null gate.
        selraro$pressureClear = DeferredPressureClear.install(this);
        SlackTrimmer.trackTrimmable((class_3485) (Object) this,
            s -> ((Maintainable) s).selraro$maintain());
    }

    @Override
    public void selraro$maintain() {
        DeferredPressureClear gate = selraro$pressureClear;
        // Other threads return before consuming, so the request stays pending for the owner
        // thread.
        if (gate == null || !gate.isOwnerThread()) return;
        // Without a request nothing happens; this map is never trimmed.
        if (!gate.consumeClearRequest()) return;
        // The request is consumed before the size check, so with 16 or fewer entries the map is
        // kept and the request is gone.
        int evicted = this.field_15513.size();
        // Only clear if there is a meaningful number of entries to evict.
        if (evicted > 16) {
            this.field_15513.clear();
            // Adds the entry count, e.g. 40 cached templates add 40.
            SelraroCounters.STRUCTURE_TEMPLATE_EVICTED_ENTRIES.add(evicted);
        }
    }
}
