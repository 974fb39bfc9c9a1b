/*
 * Reads the feature switches once, when the class is first used, from a properties file resolved
 * against the process working directory. Each Flag looks its key up in that single shared snapshot
 * on every get, so edits to the file after loading have no effect. A missing file gives an empty
 * snapshot, and then every flag reads true.
 */
package com.github.selraro.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The mod's switches, read once from config/selraro-memory.properties in the game folder. A missing
 * file or key leaves the feature enabled.
 */
public final class MemoryConfig {
    /**
     * The path is relative, so the working directory decides which file is read; SettingsTest
     * relies on this by starting each case in its own folder.
     */
    public static final Path FILE = Path.of("config", "selraro-memory.properties");

    public static final Flag ENABLE_LITERAL_CONTENTS_CACHE = new Flag("enableLiteralContentsCache");
    public static final Flag ENABLE_RESOURCELOCATION_TOSTRING_CACHE = new Flag("enableResourceLocationToStringCache");
    public static final Flag ENABLE_PACKED_AABB_PATH_CACHE = new Flag("enablePackedAabbPathCache");
    public static final Flag ENABLE_SPAWNER_DISTANCE_ALLOCATION_PATCH = new Flag("enableSpawnerDistanceAllocationPatch");
    public static final Flag ENABLE_COMPONENT_PATCH_INTERN = new Flag("enableComponentPatchIntern");
    public static final Flag ENABLE_COMPOUND_TAG_SMALL_MAPS = new Flag("enableCompoundTagSmallMaps");

    /**
     * Initialized after the Flag constants, in declaration order. A read error other than a
     * missing file escapes class initialization as an UncheckedIOException, and the class then
     * cannot be used.
     */
    private static final Properties SETTINGS = load();

    private MemoryConfig() {
    }

    private static Properties load() {
        Properties settings = new Properties();
        try (InputStream in = Files.newInputStream(FILE)) {
            settings.load(in);
        } catch (NoSuchFileException missing) {
            // No file: every feature stays enabled.
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return settings;
    }

    /** One switch, named by its key in the settings file. */
    public static final class Flag {
        private final String key;

        private Flag(String key) {
            this.key = key;
        }

        public boolean get() {
            String value = SETTINGS.getProperty(key);
            // Only an absent key means enabled; any present value other than "true" in any letter
            // case after trimming, such as "yes" or "1", turns the feature off.
            return value == null || Boolean.parseBoolean(value.trim());
        }
    }
}
