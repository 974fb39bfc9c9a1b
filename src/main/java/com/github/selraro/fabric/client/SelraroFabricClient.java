/*
 * Hooks SlackTrimmer, MemoryEvents and IncrementalCleaner into the end of every client tick
 * through one Fabric listener, which calls them in that fixed order.
 */
package com.github.selraro.fabric.client;

import com.github.selraro.memory.MemoryEvents;
import com.github.selraro.memory.SlackTrimmer;
import com.github.selraro.memory.gc.IncrementalCleaner;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class SelraroFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Registered once at client init; the lambda ignores its client argument and only calls
        // static methods.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            SlackTrimmer.onClientTickEnd();
            MemoryEvents.onClientTickEnd();
            IncrementalCleaner.onClientTickEnd();
        });
    }
}
