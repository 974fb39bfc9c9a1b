/*
 * Registers six collection fields of each new class_3898 with SlackTrimmer, pairing each with the
 * fastutil trim method to apply to it. The two linked maps are registered unconditionally because
 * their declared type already is Long2ObjectLinkedOpenHashMap. The other four are declared as
 * interfaces, so each is registered only when its runtime class is the open-hash type whose trim
 * reference is passed. When trim runs, fastutil shrinks the backing table to suit the current
 * size.
 */
package com.github.selraro.fabric.mixin.common;

import com.github.selraro.memory.SlackTrimmer;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ByteMap;
import it.unimi.dsi.fastutil.longs.Long2ByteOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2LongMap;
import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.class_3193;
import net.minecraft.class_3898;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3898.class)
public abstract class ChunkMapTrimmableMixin {

    @Shadow
    @Final
    private Long2ObjectLinkedOpenHashMap<class_3193> field_17213;

    @Shadow
    @Final
    private Long2ObjectLinkedOpenHashMap<class_3193> field_18807;

    @Shadow
    @Final
    LongSet field_17221;

    @Shadow
    @Final
    private Int2ObjectMap<?> field_18242;

    @Shadow
    @Final
    private Long2ByteMap field_23786;

    @Shadow
    @Final
    private Long2LongMap field_36383;

    /**
     * RETURN injection so every field has been assigned; registering at HEAD would pass nulls.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void selraro$registerTrimmables(CallbackInfo ci) {
        // The method reference pairs each collection with its own trim operation, so one
        // registration call handles unrelated fastutil types.
        SlackTrimmer.trackTrimmable(this.field_17213, Long2ObjectLinkedOpenHashMap::trim);
        SlackTrimmer.trackTrimmable(this.field_18807, Long2ObjectLinkedOpenHashMap::trim);
        // Any other LongSet implementation, or null, fails the match and is silently left
        // untracked; the same rule applies to the three checks below.
        if (this.field_17221 instanceof LongOpenHashSet dropSet) {
            SlackTrimmer.trackTrimmable(dropSet, LongOpenHashSet::trim);
        }
        if (this.field_18242 instanceof Int2ObjectOpenHashMap<?> entityMap) {
            SlackTrimmer.trackTrimmable(entityMap, Int2ObjectOpenHashMap::trim);
        }
        if (this.field_23786 instanceof Long2ByteOpenHashMap typeCache) {
            SlackTrimmer.trackTrimmable(typeCache, Long2ByteOpenHashMap::trim);
        }
        if (this.field_36383 instanceof Long2LongOpenHashMap cooldowns) {
            SlackTrimmer.trackTrimmable(cooldowns, Long2LongOpenHashMap::trim);
        }
    }
}
