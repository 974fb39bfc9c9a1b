// Stand-in for Minecraft's NaturalSpawner (class_1948): the position check for a natural spawn, too
// close to a player or to spawn is refused, else the chunk itself or a spawning chunk is needed.
package net.minecraft;

import java.util.Objects;

public final class class_1948 {
    private class_1948() {
    }

    public static boolean isValidSpawnPosition(class_3218 level, class_2791 chunk, class_2338.class_2339 pos, double playerDistanceSqr) {
        return method_24933(level, chunk, pos, playerDistanceSqr);
    }

    private static boolean method_24933(class_3218 level, class_2791 chunk, class_2338.class_2339 pos, double playerDistanceSqr) {
        if (playerDistanceSqr <= 24.0D * 24.0D
                || level.method_43126().method_19769(new class_243(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D), 24.0D)) {
            return false;
        }
        return Objects.equals(new class_1923(pos), chunk.method_12004()) || level.method_39999(pos);
    }
}
