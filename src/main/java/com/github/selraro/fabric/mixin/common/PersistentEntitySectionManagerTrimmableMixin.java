package com.github.selraro.fabric.mixin.common;

import com.github.selraro.memory.SlackTrimmer;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.class_5579;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Registers the two long-keyed lookup maps and the long set inside
 * {@code PersistentEntitySectionManager} with {@link SlackTrimmer}, so their
 * backing arrays can be trimmed back down after entries are removed.
 *
 * <p>Only open-hash implementations are registered, since those expose
 * {@code trim()}.</p>
 */
@Mixin(class_5579.class)
public abstract class PersistentEntitySectionManagerTrimmableMixin {

    @Shadow @Final private Long2ObjectMap<?> field_27267;
    @Shadow @Final private Long2ObjectMap<?> field_27268;
    @Shadow @Final private LongSet field_27269;

    /**
     * At RETURN the final fields are assigned. A field of any other map or set type is never
     * registered and so never trimmed.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void selraro$registerEntitySectionTrimmables(CallbackInfo ci) {
        if (field_27267 instanceof Long2ObjectOpenHashMap<?> vis) {
            // The lambda captures nothing and uses only its argument. Trimming shrinks capacity
            // only; entries stay.
            SlackTrimmer.trackTrimmable(vis, m -> m.trim());
        }
        if (field_27268 instanceof Long2ObjectOpenHashMap<?> stat) {
            SlackTrimmer.trackTrimmable(stat, m -> m.trim());
        }
        if (field_27269 instanceof LongOpenHashSet set) {
            SlackTrimmer.trackTrimmable(set, s -> s.trim());
        }
    }
}
