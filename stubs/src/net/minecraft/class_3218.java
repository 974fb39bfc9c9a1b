// Stand-in for Minecraft's ServerLevel (class_3218): a spawn position and the chunks where natural
// spawning is allowed.
package net.minecraft;

import java.util.Set;

public class class_3218 {
    private final class_2338 spawn;
    private final Set<class_1923> spawningChunks;

    public class_3218(class_2338 spawn, Set<class_1923> spawningChunks) {
        this.spawn = spawn;
        this.spawningChunks = spawningChunks;
    }

    public class_2338 method_43126() {
        return spawn;
    }

    public boolean method_39999(class_2338 pos) {
        // Uses the fixed set, where Minecraft's ServerLevel asks its entity manager whether the
        // position ticks.
        return spawningChunks.contains(new class_1923(pos));
    }
}
