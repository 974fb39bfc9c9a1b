/*
 * Holds a Guava weak interner for class_9326. An entry can be collected once nothing else holds
 * it, so this interner needs no clearing.
 */
package com.github.selraro.memory.cache;

import com.google.common.collect.Interner;
import com.google.common.collect.Interners;

import net.minecraft.class_9326;

/**
 * Weak interners: equal values share one instance while any of them is in use.
 */
public final class SelraroInterns {
    public static final Interner<class_9326> COMPONENT_PATCHES = Interners.newWeakInterner();

    private SelraroInterns() {
    }
}
