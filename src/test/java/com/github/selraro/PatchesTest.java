/*
 * Checks the observable effect of each patch on the game classes. The effects covered are shared
 * instances for equal text contents and component patches, cached resource location strings,
 * long-keyed position maps, smaller initial collections, packed-key collision caching and the
 * spawn distance rule. Counter checks read SelraroCounters before and after and compare
 * differences, because the adders are never reset and other tests also add to them.
 */
package com.github.selraro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Start.field;

import com.github.selraro.memory.SelraroCounters;
import com.github.selraro.memory.header.PackedBlockPosMap;
import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenHashSet;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.LongAdder;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** Each mixin applied by the host to the stand-in game classes. */
class PatchesTest {
    /**
     * One prototype is shared by every fromPatch call, so the patches are the only thing that
     * differs between compared results.
     */
    private static final Map<String, Object> PROTOTYPE = Map.of("max_stack_size", 64);

    /**
     * Returns the contents held by a class_5250 built from the argument. At this point the cache
     * either hands back an earlier equal instance or keeps the argument.
     */
    static class_7417 created(class_7417 contents) {
        return class_5250.create(contents).method_10851();
    }

    @Test
    void equalContentsAreSharedAndSkippedOnesPassUncounted() {
        long literalHits = SelraroCounters.LITERAL_CONTENTS_CACHE_HIT.sum();
        long literalMisses = SelraroCounters.LITERAL_CONTENTS_CACHE_MISS.sum();
        // The first literal is stored as a miss; the second, equal one gets back the first
        // instance and counts as a hit.
        class_7417 first = created(new class_8828.class_2585("shared literal"));
        assertSame(first, created(new class_8828.class_2585("shared literal")));
        assertEquals(literalHits + 1, SelraroCounters.LITERAL_CONTENTS_CACHE_HIT.sum());
        assertEquals(literalMisses + 1, SelraroCounters.LITERAL_CONTENTS_CACHE_MISS.sum());

        long translatable = SelraroCounters.TRANSLATABLE_CONTENTS_CACHE_HIT.sum() + SelraroCounters.TRANSLATABLE_CONTENTS_CACHE_MISS.sum();
        // Translatables with no arguments are shared like literals, and these two calls make up
        // the +2 asserted below.
        class_7417 key = created(new class_2588("shared.key", null, new Object[0]));
        assertSame(key, created(new class_2588("shared.key", null, new Object[0])));
        // A translatable with arguments passes through unchanged: the same instance comes back, an
        // equal new one is not replaced by it, and neither call moves the counters.
        class_2588 withArgs = new class_2588("shared.args", null, new Object[] {1});
        assertSame(withArgs, created(withArgs));
        assertNotSame(withArgs, created(new class_2588("shared.args", null, new Object[] {1})));
        assertEquals(translatable + 2, SelraroCounters.TRANSLATABLE_CONTENTS_CACHE_HIT.sum() + SelraroCounters.TRANSLATABLE_CONTENTS_CACHE_MISS.sum());

        long selector = SelraroCounters.SELECTOR_CONTENTS_CACHE_HIT.sum() + SelraroCounters.SELECTOR_CONTENTS_CACHE_MISS.sum();
        // A selector with a separator is neither shared nor counted, so each call returns its own
        // argument and the selector totals stay where they were.
        Optional<class_5250> separator = Optional.of(class_5250.create(new class_8828.class_2585(",")));
        class_2579 separated = new class_2579("@a", separator);
        assertSame(separated, created(separated));
        assertNotSame(separated, created(new class_2579("@a", separator)));
        assertEquals(selector, SelraroCounters.SELECTOR_CONTENTS_CACHE_HIT.sum() + SelraroCounters.SELECTOR_CONTENTS_CACHE_MISS.sum());
    }

    @Test
    void resourceLocationStringIsCachedPerLocation() {
        long hits = SelraroCounters.RL_TOSTRING_CACHE_HIT.sum();
        long misses = SelraroCounters.RL_TOSTRING_CACHE_MISS.sum();
        // The first toString builds and stores the string as a miss; the second returns that same
        // String object as a hit.
        class_2960 id = new class_2960("test", "cached_string");
        String first = id.toString();
        assertEquals(misses + 1, SelraroCounters.RL_TOSTRING_CACHE_MISS.sum());
        assertSame(first, id.toString());
        assertEquals("test:cached_string", first);
        assertEquals(hits + 1, SelraroCounters.RL_TOSTRING_CACHE_HIT.sum());
    }

    @Test
    void equalPatchesAreInternedAndEmptyOnesLeftAlone() {
        long counted = SelraroCounters.COMPONENT_PATCH_INTERN_HIT.sum() + SelraroCounters.COMPONENT_PATCH_INTERN_MISS.sum();
        // Two patches with equal maps give the same class_9326 back from method_57940, and the
        // value stays readable through the second result.
        class_9326 first = class_9335.fromPatch(PROTOTYPE, new class_9326(Map.of("damage", 7))).method_57940();
        class_9335 second = class_9335.fromPatch(PROTOTYPE, new class_9326(Map.of("damage", 7)));
        assertSame(first, second.method_57940());
        assertEquals(7, second.get("damage"));
        // Empty patches are returned as passed and are not interned, so a different empty instance
        // stays distinct. Only the two non-empty calls are counted, first a miss and then a hit.
        class_9326 empty = new class_9326(Map.of());
        assertSame(empty, class_9335.fromPatch(PROTOTYPE, empty).method_57940());
        assertNotSame(empty, class_9335.fromPatch(PROTOTYPE, new class_9326(Map.of())).method_57940());
        assertEquals(counted + 2, SelraroCounters.COMPONENT_PATCH_INTERN_HIT.sum() + SelraroCounters.COMPONENT_PATCH_INTERN_MISS.sum());
    }

    @Test
    void chunkPositionMapsArePackedAndWorkAsMaps() {
        class_2818 chunk = new class_2818(new class_1923(-1, -1));
        // The positions reach both ends of X and Z from −16 to −1 and Y at −64 and 319, to check
        // that packing and unpacking round-trip negative and boundary values.
        List<class_2338> positions = List.of(new class_2338(-1, -64, -1), new class_2338(-16, 319, -7), new class_2338(-3, 0, -16));
        for (class_2338 pos : positions) {
            // Each position goes through both calls, so both replaced maps receive entries.
            chunk.method_12007(new class_2586(pos));
            chunk.addTicker(new class_2586(pos));
        }
        Map<class_2338, Object> tickers = field(chunk, "field_27222");
        assertTrue(tickers instanceof PackedBlockPosMap && field(chunk, "field_34542") instanceof PackedBlockPosMap);
        for (class_2338 pos : positions) {
            // A lookup with a fresh, equal position finds the stored object, and that object still
            // reports the original position instance.
            assertSame(pos, chunk.method_8321(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260())).method_11016());
            // A mutable class_2338.class_2339 moved to the same coordinates also matches, because
            // lookups compare packed longs rather than objects or classes.
            assertTrue(tickers.containsKey(new class_2338.class_2339(0, 0, 0).method_10103(pos.method_10263(), pos.method_10264(), pos.method_10260())));
        }
        // keySet comes from AbstractMap over the entry set, so this compares the unpacked keys
        // with the originals by equals.
        assertEquals(new HashSet<>(positions), tickers.keySet());
        Iterator<Map.Entry<class_2338, Object>> entries = tickers.entrySet().iterator();
        Map.Entry<class_2338, Object> removed = entries.next();
        // Removing through the entry iterator deletes from the backing map itself, leaving two of
        // the three entries.
        entries.remove();
        assertFalse(tickers.containsKey(removed.getKey()));
        assertEquals(2, tickers.size());
        // setValue on an entry view writes through, so the new value is then visible through the
        // map.
        tickers.entrySet().iterator().next().setValue("replaced");
        assertTrue(tickers.containsValue("replaced"));
        // A key of the wrong type gives null instead of a ClassCastException.
        assertNull(tickers.remove("not a position"));
    }

    @Test
    void collectionsStartSmall() {
        // Each check here inspects the concrete type or size of a private collection after
        // construction.
        assertTrue(field(new class_5131(), "field_51889") instanceof ObjectOpenHashSet);
        assertTrue(field(new class_1355(), "field_6461") instanceof ObjectLinkedOpenHashSet);
        class_6755<String> ticks = new class_6755<>();
        ticks.method_39363(new class_6760<>("block", new class_2338(1, 2, 3), 5, 0));
        ticks.method_39363(new class_6760<>("block", new class_2338(1, 2, 3), 9, 1));
        // Two ticks with the same first two arguments leave one entry in field_35527, even though
        // their other arguments differ.
        assertEquals(1, ((java.util.Queue<?>) field(ticks, "field_35527")).size());
        class_4296<String> protoTicks = new class_4296<>();
        protoTicks.method_39363(new class_6759<>("block", new class_2338(1, 2, 3), 5));
        protoTicks.method_39363(new class_6759<>("block", new class_2338(1, 2, 3), 6));
        // The same holds for field_19275: two entries with equal first two arguments leave one.
        assertEquals(1, ((List<?>) field(protoTicks, "field_19275")).size());
        assertTrue(field(new class_377(), "field_2249") instanceof it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap);
        // The field_5566 value of one instance and the field_18952 value of another must be
        // distinct objects.
        assertNotSame(field(new class_1140(), "field_5566"), field(new class_1140(), "field_18952"));

        long repacks = SelraroCounters.COMPOUND_TAG_LOAD_REPACK.sum();
        Map<String, class_2520> small = new HashMap<>(Map.of("a", new class_2487()));
        class_2487 loaded = new class_2487(small);
        // A one-entry map is swapped for another map that still finds key "a".
        assertTrue(field(loaded, "field_11515") != small && loaded.method_10580("a") != null);
        Map<String, class_2520> large = new HashMap<>();
        for (int i = 0; i < 9; i++) {
            large.put("k" + i, new class_2487());
        }
        // A nine-entry map is kept as the same object, so of the two loads only the small one
        // counts as a repack.
        assertSame(large, field(new class_2487(large), "field_11515"));
        assertEquals(repacks + 1, SelraroCounters.COMPOUND_TAG_LOAD_REPACK.sum());
    }

    @Test
    void pathCollisionsAreCachedUnderPackedKeys() {
        class_14 evaluator = new class_14();
        class_1950 region = new class_1950().setSolid(2, 64, 0);
        // Prepares the evaluator with one solid block in the region and a mob at 0.5, 64, 0.5
        // before any box is checked.
        evaluator.prepare(region, new class_1308(0.5D, 64.0D, 0.5D, 0.6D, 1.8D));
        LongAdder[] counters = {SelraroCounters.PATH_PACKED_CACHE_HIT, SelraroCounters.PATH_PACKED_CACHE_MISS, SelraroCounters.PATH_PACKED_CACHE_FALLBACK};
        long[] before = {counters[0].sum(), counters[1].sum(), counters[2].sum()};
        class_238 blocked = new class_238(1.7D, 64.0D, 0.2D, 2.3D, 65.8D, 0.8D);
        // The box overlaps the solid block; the first check is a miss and the repeat, with the
        // same key, is a hit.
        assertTrue(evaluator.checkBox(blocked));
        assertTrue(evaluator.checkBox(blocked));
        class_238 touching = new class_238(1.5D, 64.0D, 0.2D, 2.0D, 65.8D, 0.8D);
        assertFalse(evaluator.checkBox(touching));
        // Shifting by 1/16 block moves both X corners one grid cell, e.g. 24..32 to 25..33 with an
        // origin at 0. The key therefore changes, and the box is checked afresh instead of reusing
        // the cached false.
        assertTrue(evaluator.checkBox(touching.method_989(0.0625D, 0, 0)));
        // This box is 11 blocks, or 176 units, wide and cannot be packed, so both this check and
        // the next fall back and must still agree with noCollision.
        assertFalse(evaluator.checkBox(new class_238(-10, 64, -10, 1, 65, 1)));
        assertEquals(region.noCollision(new class_238(-10, 64, -10, 1, 65, 1)), !evaluator.checkBox(new class_238(-10, 64, -10, 1, 65, 1)));
        // Totals: one hit from the repeated blocked box, three misses from the first blocked,
        // touching and shifted boxes, and two fallbacks from the wide box.
        assertEquals(List.of(before[0] + 1, before[1] + 3, before[2] + 2), List.of(counters[0].sum(), counters[1].sum(), counters[2].sum()));
    }

    @Test
    void stepCheckUsesThePooledVectorsAndGivesTheGamesAnswer() {
        class_14 evaluator = new class_14();
        evaluator.prepare(new class_1950().setSolid(3, 64, 0), new class_1308(0.5D, 64.0D, 0.5D, 0.6D, 1.8D));
        // canReach must give the same answers with pooled vectors as without, across calls on one
        // evaluator, including after done.
        assertTrue(evaluator.canReach(new class_9(0, 64, 3)));
        assertFalse(evaluator.canReach(new class_9(3, 64, 0)));
        evaluator.done();
        assertTrue(evaluator.canReach(new class_9(3, 64, 0)));
    }

    @Test
    void spawnPositionsFollowTheGamesRule() {
        class_2791 chunk = new class_2791(new class_1923(-1, 2));
        class_3218 level = new class_3218(new class_2338(-8, 64, 16), Set.of(new class_1923(3, 0)));
        class_2338.class_2339 pos = new class_2338.class_2339(-5, 64, 40);
        // For the same position the answer flips between a distance argument of 577 and 576, so
        // both sides of that boundary are checked.
        assertTrue(class_1948.isValidSpawnPosition(level, chunk, pos, 577.0D));
        assertFalse(class_1948.isValidSpawnPosition(level, chunk, pos, 576.0D));
        // With the argument at 1000, each following pair steps one block across an edge along Z or
        // X and expects the answer to change there.
        assertFalse(class_1948.isValidSpawnPosition(level, chunk, pos.method_10103(-8, 64, 39), 1000.0D));
        assertTrue(class_1948.isValidSpawnPosition(level, chunk, pos.method_10103(-8, 64, 40), 1000.0D));
        assertTrue(class_1948.isValidSpawnPosition(level, chunk, pos.method_10103(-16, 64, 47), 1000.0D));
        assertFalse(class_1948.isValidSpawnPosition(level, chunk, pos.method_10103(-17, 64, 47), 1000.0D));
        assertTrue(class_1948.isValidSpawnPosition(level, chunk, pos.method_10103(63, 64, 15), 1000.0D));
        assertFalse(class_1948.isValidSpawnPosition(level, chunk, pos.method_10103(63, 64, 16), 1000.0D));
    }
}
