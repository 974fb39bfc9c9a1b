// The stand-in host's start: it starts the mod as the client does (entrypoints and mixins from
// fabric.mod.json), builds one of each game object the mod patches, does a little of what the game
// does with them, fires server and client ticks, and prints what it saw, one "key = value" a line.
package standin;

import com.github.selraro.config.MemoryConfig;
import com.github.selraro.memory.SelraroCounters;
import com.github.selraro.memory.SlackTrimmer;
import com.github.selraro.memory.cache.SelraroCaches;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;
import standin.loader.Loader;

public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        Loader.start();
        show("settings file present", java.nio.file.Files.exists(MemoryConfig.FILE));

        class_8828.class_2585 hello = new class_8828.class_2585("hello");
        show("equal literal contents shared", class_5250.create(hello).method_10851()
                == class_5250.create(new class_8828.class_2585("hello")).method_10851());
        show("literal hits/misses", SelraroCounters.LITERAL_CONTENTS_CACHE_HIT + "/" + SelraroCounters.LITERAL_CONTENTS_CACHE_MISS);

        class_2960 id = new class_2960("minecraft", "stone");
        show("resource location", id + " " + id);
        show("toString hits/misses", SelraroCounters.RL_TOSTRING_CACHE_HIT + "/" + SelraroCounters.RL_TOSTRING_CACHE_MISS);

        Map<String, Object> prototype = Map.of("max_stack_size", 64);
        show("equal patches shared", class_9335.fromPatch(prototype, new class_9326(Map.of("damage", 3))).method_57940()
                == class_9335.fromPatch(prototype, new class_9326(Map.of("damage", 3))).method_57940());

        class_2818 chunk = new class_2818(new class_1923(-1, 2));
        class_2338 chestPos = new class_2338(-5, 70, 40);
        chunk.method_12007(new class_2586(chestPos));
        chunk.addTicker(new class_2586(chestPos));
        show("block entity map", type(chunk, "field_34543") + ", finds the chest: " + (chunk.method_8321(chestPos) != null));
        show("ticker map", type(chunk, "field_27222") + " " + field(chunk, "field_27222"));

        class_2487 tag = new class_2487();
        tag.method_10566("child", new class_2487(new HashMap<>(Map.of("a", new class_2487()))));
        show("compound tag map", type(tag, "field_11515") + ", repacked loads: " + SelraroCounters.COMPOUND_TAG_LOAD_REPACK);
        show("attribute map", type(new class_5131(), "field_23709"));
        show("goal set", type(new class_1355(), "field_6461"));
        show("chunk tick queue", type(new class_6755<>(), "field_35527"));
        show("proto chunk tick list", type(new class_4296<>(), "field_19275"));
        show("font glyph map", type(new class_377(), "field_2249"));
        show("sound channel map", type(new class_1140(), "field_18950"));

        class_1950 region = new class_1950().setSolid(3, 64, 0);
        class_14 evaluator = new class_14();
        evaluator.prepare(region, new class_1308(0.5D, 64.0D, 0.5D, 0.6D, 1.8D));
        show("clear step / blocked step", evaluator.canReach(new class_9(0, 64, 3)) + " / " + evaluator.canReach(new class_9(3, 64, 0)));
        evaluator.canReach(new class_9(0, 64, 3));
        evaluator.done();
        show("path cache hits/misses/fallbacks", SelraroCounters.PATH_PACKED_CACHE_HIT + "/" + SelraroCounters.PATH_PACKED_CACHE_MISS
                + "/" + SelraroCounters.PATH_PACKED_CACHE_FALLBACK);

        class_3218 level = new class_3218(new class_2338(0, 64, 0), Set.of(new class_1923(3, 0)));
        class_2338.class_2339 pos = new class_2338.class_2339(0, 64, 10);
        show("near spawn / far in chunk / far in spawning chunk / far elsewhere",
                class_1948.isValidSpawnPosition(level, chunk, pos, 1000.0D)
                + " / " + class_1948.isValidSpawnPosition(level, chunk, pos.method_10103(-5, 64, 40), 1000.0D)
                + " / " + class_1948.isValidSpawnPosition(level, chunk, pos.method_10103(50, 64, 5), 1000.0D)
                + " / " + class_1948.isValidSpawnPosition(level, chunk, pos.method_10103(100, 64, 100), 1000.0D));

        class_338 chat = new class_338();
        for (int i = 0; i < 150; i++) {
            chat.method_1812(class_5250.create(new class_8828.class_2585("message " + i)));
        }
        class_3898 chunkMap = new class_3898();
        Long2ObjectMap<class_3193> holders = field(chunkMap, "field_17213");
        for (long i = 0; i < 5000; i++) {
            holders.put(i, new class_3193());
        }
        holders.keySet().removeIf(key -> key >= 10);
        class_6832 structureCheck = new class_6832();
        Long2ObjectMap<Object> structures = field(structureCheck, "field_36237");
        structures.put(1L, new Object());
        class_3485 templates = new class_3485();
        for (int i = 0; i < 40; i++) {
            templates.method_15094(new class_2960("minecraft", "template_" + i));
        }
        show("chat list capacity before a pass", capacity(field(chat, "field_2061")));
        show("chunk holder table before a pass", field(holders, "n"));
        show("tracked collections", SlackTrimmer.trackedCount());
        ticks();
        show("chat list capacity after a client-tick pass", capacity(field(chat, "field_2061")) + " holding " + ((ArrayList<?>) field(chat, "field_2061")).size());
        show("chunk holder table after a pass", field(holders, "n") + " holding " + holders.size());
        show("structure cache trims", SelraroCounters.STRUCTURE_CACHE_TRIM);

        // Memory pressure: fill the heap past the threshold; the next checks request the clears.
        show("cached contents before pressure", SelraroCaches.LITERAL_CONTENTS.size() + SelraroCaches.RL_TO_STRING.size());
        List<byte[]> ballast = fillHeap(0.87D);
        ticks();
        show("cached contents after pressure", SelraroCaches.LITERAL_CONTENTS.size() + SelraroCaches.RL_TO_STRING.size() + " (ballast " + (ballast.size() >> 4) + " MiB)");
        ballast = null;
        show("structure cache clears", SelraroCounters.STRUCTURE_CACHE_CLEAR + ", cache holds " + structures.size());
        show("templates evicted", SelraroCounters.STRUCTURE_TEMPLATE_EVICTED_ENTRIES + ", manager holds " + ((Map<?, ?>) field(templates, "field_15513")).size());
    }

    /** Fires one trim pass's worth of server ticks, then of client ticks. */
    private static void ticks() {
        serverPass();
        clientTicks(SlackTrimmer.PASS_INTERVAL_TICKS);
    }

    /** Fires one trim pass's worth of server ticks on the calling thread. */
    public static void serverPass() {
        for (int i = 0; i < SlackTrimmer.PASS_INTERVAL_TICKS; i++) {
            // Listeners get null here, where the game passes them the running server.
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(null);
        }
    }

    public static void clientTicks(int count) {
        for (int i = 0; i < count; i++) {
            // Listeners get null here, where the game passes them the client.
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(null);
        }
    }

    /** Holds small arrays until the used heap, garbage collected, is at least that share of the maximum. */
    public static List<byte[]> fillHeap(double share) {
        Runtime runtime = Runtime.getRuntime();
        List<byte[]> ballast = new ArrayList<>();
        for (System.gc(); runtime.totalMemory() - runtime.freeMemory() < runtime.maxMemory() * share; System.gc()) {
            while (runtime.totalMemory() - runtime.freeMemory() < runtime.maxMemory() * (share + 0.02D)) {
                ballast.add(new byte[(1 << 16) - 64]);
            }
        }
        return ballast;
    }

    private static void show(String key, Object value) {
        System.out.println(key + " = " + value);
    }

    private static String type(Object owner, String name) {
        return field(owner, name).getClass().getSimpleName();
    }

    /** The length of a list's backing array. */
    public static int capacity(ArrayList<?> list) {
        return ((Object[]) field(list, "elementData")).length;
    }

    /** Reads a field the game keeps private, declared on the object's class or a superclass. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // Declared further up.
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }
}
