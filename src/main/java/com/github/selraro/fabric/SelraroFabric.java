/*
 * Registers one hook for the common start: at the end of each server tick it calls
 * SlackTrimmer.onServerTickEnd, which counts ticks and runs a pass over the shared trimmables
 * every PASS_INTERVAL_TICKS.
 */
package com.github.selraro.fabric;

import com.github.selraro.memory.SlackTrimmer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

/**
 * Common start: the trim passes also run at the end of every server tick, so the server-side
 * collections get passes on their own thread, with or without a client.
 */
public final class SelraroFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> SlackTrimmer.onServerTickEnd());
    }
}
