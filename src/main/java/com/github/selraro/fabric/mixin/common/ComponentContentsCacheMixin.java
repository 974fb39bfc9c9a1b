/*
 * Interns the contents argument of class_5250.create. When the config flag is on, each supported
 * contents type is looked up in its own SelraroCaches map. An earlier matching instance is
 * returned in place of the new one, so repeated contents share one object. On a miss, the incoming
 * instance is stored as the canonical one. Per-type hit and miss counters in SelraroCounters
 * record each lookup outcome. Contents carrying data that the cache key would not distinguish are
 * passed through untouched and uncounted.
 */
package com.github.selraro.fabric.mixin.common;

import com.github.selraro.config.MemoryConfig;
import com.github.selraro.memory.SelraroCounters;
import com.github.selraro.memory.cache.SelraroCaches;

import net.minecraft.class_2572;
import net.minecraft.class_2574;
import net.minecraft.class_2578;
import net.minecraft.class_2579;
import net.minecraft.class_2588;
import net.minecraft.class_5250;
import net.minecraft.class_7417;
import net.minecraft.class_8828;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_5250.class)
public abstract class ComponentContentsCacheMixin {

    @ModifyVariable(
            method = "create(Lnet/minecraft/network/chat/ComponentContents;)Lnet/minecraft/network/chat/MutableComponent;",
            at = @At("HEAD"),
            argsOnly = true
    )
    private static class_7417 selraro$internContents(class_7417 contents) {
        // When disabled, every argument passes through unchanged and no counter moves.
        if (!MemoryConfig.ENABLE_LITERAL_CONTENTS_CACHE.get()) {
            return contents;
        }

        if (contents instanceof class_8828.class_2585 lc) {
            return selraro$cacheLiteral(lc);
        }

        if (contents instanceof class_2588 tc) {
            return selraro$cacheTranslatable(tc);
        }

        if (contents instanceof class_2572 kc) {
            return selraro$cacheKeybind(kc);
        }

        if (contents instanceof class_2578 sc) {
            return selraro$cacheScore(sc);
        }

        if (contents instanceof class_2579 sel) {
            return selraro$cacheSelector(sel);
        }

        if (contents instanceof class_2574 nc) {
            return selraro$cacheNbt(nc);
        }

        // Any other contents type is returned unchanged and uncounted.
        return contents;
    }

    /**
     * Keyed only by the text string: two create calls with literal text "abc" return the same
     * first instance, counting one miss and then one hit.
     */
    private static class_8828.class_2585 selraro$cacheLiteral(class_8828.class_2585 lc) {
        String text = lc.comp_737();
        // Null text skips both the cache and the counters.
        if (text == null) {
            return lc;
        }

        class_8828.class_2585 cached = SelraroCaches.LITERAL_CONTENTS.get(text);
        if (cached != null) {
            SelraroCounters.LITERAL_CONTENTS_CACHE_HIT.increment();
            return cached;
        }

        // On a miss, the incoming instance becomes the canonical one for this text and is itself
        // returned.
        SelraroCaches.LITERAL_CONTENTS.put(text, lc);
        SelraroCounters.LITERAL_CONTENTS_CACHE_MISS.increment();
        return lc;
    }

    /**
     * Keyed by the translation key alone, so caching contents that carry a fallback or arguments
     * would hand one caller another's data.
     */
    private static class_2588 selraro$cacheTranslatable(class_2588 tc) {
        // Only cache the simple case without fallback or args.
        if (tc.method_48323() != null) {
            return tc;
        }
        Object[] args = tc.method_11023();
        // A null array and a non-empty array both skip the cache; only a zero-length array passes.
        if (args == null || args.length != 0) {
            return tc;
        }

        String key = tc.method_11022();
        if (key == null) {
            return tc;
        }

        class_2588 cached = SelraroCaches.TRANSLATABLE_CONTENTS.get(key);
        if (cached != null) {
            SelraroCounters.TRANSLATABLE_CONTENTS_CACHE_HIT.increment();
            return cached;
        }

        SelraroCaches.TRANSLATABLE_CONTENTS.put(key, tc);
        SelraroCounters.TRANSLATABLE_CONTENTS_CACHE_MISS.increment();
        return tc;
    }

    private static class_2572 selraro$cacheKeybind(class_2572 kc) {
        String name = kc.method_10901();
        if (name == null) {
            return kc;
        }

        class_2572 cached = SelraroCaches.KEYBIND_CONTENTS.get(name);
        if (cached != null) {
            SelraroCounters.KEYBIND_CONTENTS_CACHE_HIT.increment();
            return cached;
        }

        SelraroCaches.KEYBIND_CONTENTS.put(name, kc);
        SelraroCounters.KEYBIND_CONTENTS_CACHE_MISS.increment();
        return kc;
    }

    /**
     * Keyed by the object itself, so a hit depends on class_2578's equals and hashCode and returns
     * the first equal instance seen.
     */
    private static class_2578 selraro$cacheScore(class_2578 sc) {
        class_2578 cached = SelraroCaches.SCORE_CONTENTS.get(sc);
        if (cached != null) {
            SelraroCounters.SCORE_CONTENTS_CACHE_HIT.increment();
            return cached;
        }

        SelraroCaches.SCORE_CONTENTS.put(sc, sc);
        SelraroCounters.SCORE_CONTENTS_CACHE_MISS.increment();
        return sc;
    }

    private static class_2579 selraro$cacheSelector(class_2579 sel) {
        // Only cache selectors whose optional part is empty.
        if (sel.method_36339().isPresent()) {
            return sel;
        }

        // Keyed by the object itself, as for score contents; only contents whose method_36339
        // optional is empty reach this point.
        class_2579 cached = SelraroCaches.SELECTOR_CONTENTS.get(sel);
        if (cached != null) {
            SelraroCounters.SELECTOR_CONTENTS_CACHE_HIT.increment();
            return cached;
        }

        SelraroCaches.SELECTOR_CONTENTS.put(sel, sel);
        SelraroCounters.SELECTOR_CONTENTS_CACHE_MISS.increment();
        return sel;
    }

    private static class_2574 selraro$cacheNbt(class_2574 nc) {
        // Only cache contents whose optional part is empty.
        if (nc.method_43484().isPresent()) {
            return nc;
        }

        // Same self-keyed lookup; matching follows class_2574's equals and hashCode.
        class_2574 cached = SelraroCaches.NBT_CONTENTS.get(nc);
        if (cached != null) {
            SelraroCounters.NBT_CONTENTS_CACHE_HIT.increment();
            return cached;
        }

        SelraroCaches.NBT_CONTENTS.put(nc, nc);
        SelraroCounters.NBT_CONTENTS_CACHE_MISS.increment();
        return nc;
    }
}
