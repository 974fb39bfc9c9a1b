/*
 * Starts the mod through the loader once for the class, then drives client ticks and server passes
 * through helpers to check what the hooks do over time. It covers the cleaner's one-map-per-tick
 * sweep, client and server trim passes, dropping of collected owners, owner-thread clears and the
 * heap pressure trigger. Static state such as caches, counters, tick counts and gates carries
 * across tests, so each test reads its starting values or refills what it checks.
 */
package com.github.selraro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Start.capacity;
import static standin.Start.clientTicks;
import static standin.Start.field;
import static standin.Start.serverPass;

import com.github.selraro.fabric.client.SelraroFabricClient;
import com.github.selraro.memory.MemoryEvents;
import com.github.selraro.memory.SelraroCounters;
import com.github.selraro.memory.SlackTrimmer;
import com.github.selraro.memory.cache.SelraroCaches;
import com.github.selraro.memory.gc.DeferredPressureClear;
import com.github.selraro.memory.gc.IncrementalCleaner;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.LongSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Start;
import standin.loader.Loader;

/** The client start, trim passes, pressure clears and the cleaner, with the mod joined by the host. */
class UpkeepTest {
    @BeforeAll
    static void startHost() {
        Loader.start();
    }

    @Test
    void clientEntrypointComesFromModJsonAndItsTickRunsTheCleaner() {
        List<ClientModInitializer> clients = Loader.entrypoints("client", ClientModInitializer.class);
        assertEquals(1, clients.size());
        assertTrue(clients.get(0) instanceof SelraroFabricClient);
        SelraroCaches.LITERAL_CONTENTS.put("x", new class_8828.class_2585("x"));
        SelraroCaches.RL_TO_STRING.put(new class_2960("a", "b"), "a:b");
        // This seeds the first and last of the seven caches. One tick after start empties
        // LITERAL_CONTENTS, first in the list, and six more ticks reach RL_TO_STRING, the seventh.
        IncrementalCleaner.start();
        clientTicks(1);
        assertTrue(SelraroCaches.LITERAL_CONTENTS.isEmpty());
        assertFalse(SelraroCaches.RL_TO_STRING.isEmpty());
        clientTicks(6);
        assertTrue(SelraroCaches.RL_TO_STRING.isEmpty());
    }

    @Test
    void chatListsAreTrimmedByAClientPass() {
        class_338 chat = new class_338();
        for (int i = 0; i < 150; i++) {
            chat.method_1812(class_5250.create(new class_8828.class_2585("m" + i)));
        }
        assertTrue(capacity(field(chat, "field_2064")) > 100);
        // Any 200 consecutive ticks include exactly one multiple of 200, so one client pass runs
        // whatever the shared counter held before.
        clientTicks(SlackTrimmer.PASS_INTERVAL_TICKS);
        for (String name : List.of("field_2061", "field_2064")) {
            ArrayList<?> list = field(chat, name);
            assertEquals(100, list.size());
            assertEquals(100, capacity(list));
        }
    }

    @Test
    void serverCollectionsAreTrimmedAndGoneOwnersDropped() throws InterruptedException {
        class_3898 chunkMap = new class_3898();
        Long2ObjectMap<class_3193> holders = field(chunkMap, "field_17213");
        LongSet toDrop = field(chunkMap, "field_17221");
        for (long i = 0; i < 4000; i++) {
            holders.put(i, new class_3193());
            toDrop.add(i);
        }
        // The 4000 inserts grow both tables; with 3 keys left, a pass should shrink the backing
        // array length n to 4. That is the smallest power of two that holds 3 entries at
        // fastutil's default 0.75 load factor.
        holders.keySet().removeIf(key -> key >= 3);
        toDrop.removeIf(key -> key >= 3);
        serverPass();
        assertEquals(3, holders.size());
        assertEquals(4, (int) field(holders, "n"));
        assertEquals(4, (int) field(toDrop, "n"));

        // The new class_4153 is not kept, so it becomes unreachable. Because System.gc is only a
        // request, the loop retries up to 20 times until a pass drops a collected entry.
        new class_4153();
        int tracked = SlackTrimmer.trackedCount();
        for (int i = 0; i < 20 && SlackTrimmer.trackedCount() >= tracked; i++) {
            System.gc();
            Thread.sleep(10);
            serverPass();
        }
        assertTrue(SlackTrimmer.trackedCount() < tracked);
    }

    @Test
    void structureCachesAreClearedOnlyByAnOwnerThreadPassAfterARequest() throws InterruptedException {
        class_6832 check = new class_6832();
        Long2ObjectMap<Object> chunks = field(check, "field_36237");
        Map<class_3195, Object> structures = field(check, "field_36238");
        chunks.put(1L, null);
        structures.put(new class_3195(), null);
        long trims = SelraroCounters.STRUCTURE_CACHE_TRIM.sum();
        long clears = SelraroCounters.STRUCTURE_CACHE_CLEAR.sum();
        // A first pass on this thread trims and counts STRUCTURE_CACHE_TRIM.
        serverPass();
        assertTrue(SelraroCounters.STRUCTURE_CACHE_TRIM.sum() > trims);

        DeferredPressureClear.requestClearAll();
        // A pass on another thread must leave both maps and the pending request alone, since it is
        // not the owner thread; the next pass here then consumes the request and clears once.
        Thread other = new Thread(Start::serverPass);
        other.start();
        other.join();
        assertEquals(1, chunks.size());
        assertEquals(1, structures.size());
        serverPass();
        assertTrue(chunks.isEmpty());
        assertTrue(structures.isEmpty());
        assertEquals(clears + 1, SelraroCounters.STRUCTURE_CACHE_CLEAR.sum());
    }

    @Test
    void templatesAreEvictedAfterARequestOnlyAboveSixteen() {
        class_3485 manager = new class_3485();
        Map<?, ?> templates = field(manager, "field_15513");
        for (int i = 0; i < 16; i++) {
            manager.method_15094(new class_2960("t", "n" + i));
        }
        DeferredPressureClear.requestClearAll();
        // At 16 templates a request evicts nothing, but it is still used up. The later pass
        // without a new request keeps all 40.
        serverPass();
        assertEquals(16, templates.size());

        for (int i = 16; i < 40; i++) {
            manager.method_15094(new class_2960("t", "n" + i));
        }
        long evicted = SelraroCounters.STRUCTURE_TEMPLATE_EVICTED_ENTRIES.sum();
        serverPass();
        assertEquals(40, templates.size());
        // Above 16, a fresh request followed by a pass empties all 40 and counts each evicted
        // entry.
        DeferredPressureClear.requestClearAll();
        serverPass();
        assertTrue(templates.isEmpty());
        assertEquals(evicted + 40, SelraroCounters.STRUCTURE_TEMPLATE_EVICTED_ENTRIES.sum());
    }

    @Test
    void enteringHeapPressureRequestsClearsAndEmptiesTheCachesOverTicks() {
        Object owner = new Object();
        DeferredPressureClear gate = DeferredPressureClear.install(owner);
        SelraroCaches.LITERAL_CONTENTS.put("x", new class_8828.class_2585("x"));
        SelraroCaches.RL_TO_STRING.put(new class_2960("a", "b"), "a:b");
        Runtime runtime = Runtime.getRuntime();
        System.gc();
        // Heap use starts below the threshold, so the next check records no pressure and the later
        // crossing is a real transition.
        assertTrue(runtime.totalMemory() - runtime.freeMemory() < runtime.maxMemory() * MemoryEvents.PRESSURE_THRESHOLD);
        clientTicks(MemoryEvents.CHECK_INTERVAL_TICKS);
        assertFalse(gate.consumeClearRequest());
        assertFalse(SelraroCaches.LITERAL_CONTENTS.isEmpty());

        // This fills the heap to about 0.87 of the maximum. Looping for one check interval makes
        // sure the shared tick counter reaches a check.
        List<byte[]> ballast = Start.fillHeap(0.87D);
        boolean requested = false;
        for (int i = 0; i < MemoryEvents.CHECK_INTERVAL_TICKS && !requested; i++) {
            clientTicks(1);
            requested = gate.consumeClearRequest();
        }
        // The cleaner runs after MemoryEvents in the same tick, one cache a tick.
        assertTrue(requested);
        assertTrue(SelraroCaches.LITERAL_CONTENTS.isEmpty());
        assertFalse(SelraroCaches.RL_TO_STRING.isEmpty());
        clientTicks(6);
        assertTrue(SelraroCaches.RL_TO_STRING.isEmpty());
        // Referencing the ballast and owner here keeps both reachable until the end, which holds
        // the heap high and keeps the gate registered.
        assertFalse(ballast.isEmpty() || owner == null);
    }
}
