package com.github.selraro.fabric.mixin.common;

import com.github.selraro.memory.SlackTrimmer;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.class_4153;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Registers the long set held by {@code PoiManager} with
 * {@link SlackTrimmer}, so its backing array can be trimmed back down after
 * entries are removed.
 *
 * <p>{@link LongOpenHashSet#trim()} only reduces capacity; no entries are
 * dropped.</p>
 */
@Mixin(class_4153.class)
public abstract class PoiManagerTrimmableMixin {

    @Shadow @Final private LongSet field_20688;

    /**
     * At RETURN the constructor has assigned field_20688. Only a LongOpenHashSet is registered;
     * any other LongSet implementation is never trimmed.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void selraro$registerLoadedChunks(CallbackInfo ci) {
        if (field_20688 instanceof LongOpenHashSet set) {
            SlackTrimmer.trackTrimmable(set, s -> s.trim());
        }
    }
}
