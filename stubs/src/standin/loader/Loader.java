// Stand-in for Fabric Loader's mod discovery: reads every fabric.mod.json on the class path for its
// mixin configs and its entrypoints, and starts the `main` then the `client` entrypoints once.
package standin.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Loader {
    private static final List<JsonObject> MODS = mods();
    private static boolean started;

    private Loader() {
    }

    static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : MODS) {
            if (mod.has("mixins")) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    // Ignores an entry's environment, which Fabric Loader uses to skip configs
                    // meant for the other side.
                    configs.add(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
                }
            }
        }
        return configs;
    }

    /** Creates the entrypoints of one kind that the mods name, in the order they are found. */
    public static <T> List<T> entrypoints(String kind, Class<T> type) {
        List<T> instances = new ArrayList<>();
        for (JsonObject mod : MODS) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has(kind)) {
                // Plain class names only; Fabric Loader also accepts adapter objects and field or
                // method references.
                for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                    try {
                        instances.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot create entrypoint " + name, e);
                    }
                }
            }
        }
        return instances;
    }

    /** Starts the mods as the client does: every `main` entrypoint, then every `client` one. */
    public static synchronized void start() {
        if (!started) {
            started = true;
            entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
    }

    private static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            // Searches only the class path, not the mods folder that Fabric Loader scans.
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(new JsonParser().parse(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }
}
