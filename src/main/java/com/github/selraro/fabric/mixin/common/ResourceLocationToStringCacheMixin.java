/*
 * Memoizes toString of class_2960 per instance through SelraroCaches.RL_TO_STRING. The HEAD hook
 * returns a stored string and cancels the original method. The RETURN hook stores what the
 * original produced. Both hooks check the same config flag, so turning it off skips both lookup
 * and fill.
 */
package com.github.selraro.fabric.mixin.common;

import com.github.selraro.config.MemoryConfig;
import com.github.selraro.memory.SelraroCounters;
import com.github.selraro.memory.cache.SelraroCaches;

import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Caches the result of {@code ResourceLocation.toString()} per instance.
 *
 * <p>At HEAD a cached string is returned directly; otherwise the original
 * method runs and its result is stored at RETURN.</p>
 *
 * @see SelraroCaches
 */
@Mixin(class_2960.class)
public abstract class ResourceLocationToStringCacheMixin {

    @Inject(method = "toString", at = @At("HEAD"), cancellable = true)
    private void selraro$toStringCacheHit(CallbackInfoReturnable<String> cir) {
        if (!MemoryConfig.ENABLE_RESOURCELOCATION_TOSTRING_CACHE.get()) return;
        class_2960 self = (class_2960) (Object) this;
        String cached = SelraroCaches.RL_TO_STRING.get(self);
        // A null from get counts as absent. In that case the original toString runs and the RETURN
        // hook below fills the cache.
        if (cached != null) {
            SelraroCounters.RL_TOSTRING_CACHE_HIT.increment();
            // Setting the return value on a cancellable HEAD callback returns at once, so the
            // RETURN hook does not run for hits. A hit is never stored again or counted as a miss.
            cir.setReturnValue(cached);
        }
    }

    @Inject(method = "toString", at = @At("RETURN"))
    private void selraro$toStringCacheFill(CallbackInfoReturnable<String> cir) {
        if (!MemoryConfig.ENABLE_RESOURCELOCATION_TOSTRING_CACHE.get()) return;
        class_2960 self = (class_2960) (Object) this;
        String result = cir.getReturnValue();
        // A miss is counted only when a non-null result is actually stored. A null return is
        // neither cached nor counted.
        if (result != null) {
            SelraroCaches.RL_TO_STRING.put(self, result);
            SelraroCounters.RL_TOSTRING_CACHE_MISS.increment();
        }
    }
}
