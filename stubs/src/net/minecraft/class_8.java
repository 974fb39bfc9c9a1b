// Stand-in for Minecraft's NodeEvaluator (class_8): holds the region and the mob while a path is built.
package net.minecraft;

public abstract class class_8 {
    protected class_1950 currentContext;
    protected class_1308 mob;

    /**
     * The game's prepare also clears its node cache.
     */
    public void prepare(class_1950 level, class_1308 mob) {
        this.currentContext = level;
        this.mob = mob;
    }

    public void done() {
        this.currentContext = null;
        this.mob = null;
    }
}
