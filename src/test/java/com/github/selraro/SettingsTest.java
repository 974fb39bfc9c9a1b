/*
 * Starts the entry class in a separate JVM twice, once with a file that turns every flag off and
 * once in an empty folder, then compares the "key = value" lines it prints. MemoryConfig reads its
 * file once, relative to the working directory, so each case needs its own process started in its
 * own folder.
 */
package com.github.selraro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings file is read once at start, so each case starts the host in a child JVM. */
class SettingsTest {
    static Map<String, String> start(Path gameFolder) throws Exception {
        // The child reuses this JVM's java binary, launch arguments and class path, so options
        // applied to the tests also apply to it.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "standin.Start"));
        // Error output goes to this process's output, so failures in the child show up. Standard
        // output is read in full before waitFor, so a full pipe cannot stall the child.
        Process process = new ProcessBuilder(command).directory(gameFolder.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Map<String, String> seen = new HashMap<>();
        for (String line : new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
            // Only lines containing " = " are kept, and a limit of 2 keeps any later " = " inside
            // the value.
            String[] keyValue = line.split(" = ", 2);
            if (keyValue.length == 2) {
                seen.put(keyValue[0], keyValue[1]);
            }
        }
        assertEquals(0, process.waitFor());
        return seen;
    }

    @Test
    void flagsInTheSettingsFileTurnTheirFeaturesOff(@TempDir Path withFile, @TempDir Path without) throws Exception {
        Files.createDirectories(withFile.resolve("config"));
        Files.writeString(withFile.resolve("config").resolve("selraro-memory.properties"), String.join("\n",
                "enableLiteralContentsCache=false", "enableResourceLocationToStringCache=false", "enablePackedAabbPathCache=false",
                "enableSpawnerDistanceAllocationPatch=false", "enableComponentPatchIntern=false", "enableCompoundTagSmallMaps=false"));
        Map<String, String> off = start(withFile);
        Map<String, String> on = start(without);
        // Each row gives the printed key, the value with flags off, and the value with no file.
        // For example, with the cache on the path check prints 3 hits and 6 misses, and with it
        // off all 9 checks fall back.
        String[][] expected = {
            {"settings file present", "true", "false"},
            {"equal literal contents shared", "false", "true"},
            {"toString hits/misses", "0/0", "1/1"},
            {"equal patches shared", "false", "true"},
            {"compound tag map", "HashMap, repacked loads: 0", "HashMap, repacked loads: 1"},
            {"path cache hits/misses/fallbacks", "0/0/9", "3/6/0"},
        };
        for (String[] row : expected) {
            assertEquals(row[1], off.get(row[0]), row[0]);
            assertEquals(row[2], on.get(row[0]), row[0]);
        }
        String spawns = "near spawn / far in chunk / far in spawning chunk / far elsewhere";
        // The spawn answers must be the same whether the allocation patch is on or off.
        assertEquals("false / true / true / false", on.get(spawns));
        assertEquals(on.get(spawns), off.get(spawns));
    }
}
