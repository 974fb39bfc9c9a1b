/*
 * After each class_338 is constructed, hands its two list fields to SlackTrimmer for client-side
 * tracking, but only when the runtime object is an ArrayList; lists of any other type are never
 * registered.
 */
package com.github.selraro.fabric.mixin.client;

import com.github.selraro.memory.SlackTrimmer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_303;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public abstract class ChatComponentSlackTrackMixin {

    @Shadow
    @Final
    private List<class_303> field_2061;

    @Shadow
    @Final
    private List<class_303.class_7590> field_2064;

    /**
     * Injected at RETURN so the constructor has already assigned both fields; at HEAD they would
     * still be null.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void selraro$registerChatLists(CallbackInfo ci) {
        // The pattern match both checks the runtime class and gives a typed variable; a null field
        // fails instanceof and is skipped.
        if (this.field_2061 instanceof ArrayList<?> list) {
            SlackTrimmer.trackClientArrayList(list);
        }
        if (this.field_2064 instanceof ArrayList<?> list) {
            SlackTrimmer.trackClientArrayList(list);
        }
    }
}
