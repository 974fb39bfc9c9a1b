// Stand-in for Minecraft's WalkNodeEvaluator (class_14): collision checks cached per box while a path
// is built, and the straight-line step check between the mob and a node.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2BooleanFunction;
import it.unimi.dsi.fastutil.objects.Object2BooleanMap;
import it.unimi.dsi.fastutil.objects.Object2BooleanOpenHashMap;

public class class_14 extends class_8 {
    private final Object2BooleanMap<class_238> collisionCache = new Object2BooleanOpenHashMap<>();

    @Override
    public void prepare(class_1950 level, class_1308 mob) {
        super.prepare(level, mob);
        this.collisionCache.clear();
    }

    @Override
    public void done() {
        this.collisionCache.clear();
        super.done();
    }

    private boolean hasCollisions(class_238 box) {
        // Ignores the mob, unlike Minecraft's WalkNodeEvaluator, which also passes the mob when it
        // checks the box for collisions.
        return this.collisionCache.computeIfAbsent(box,
                (Object2BooleanFunction<class_238>) b -> !this.currentContext.noCollision((class_238) b));
    }

    /** Moves the mob's box towards the node in steps no longer than the box, checking each one. */
    protected boolean canReachWithoutCollision(class_9 node) {
        class_238 box = this.mob.method_5829();
        double dx = node.field_40 - this.mob.method_23317() + box.method_17939() / 2.0D;
        double dy = node.field_39 - this.mob.method_23318() + box.method_17940() / 2.0D;
        double dz = node.field_38 - this.mob.method_23321() + box.method_17941() / 2.0D;
        int steps = class_3532.method_15384(Math.sqrt(dx * dx + dy * dy + dz * dz) / box.method_995());
        for (int i = 1; i <= steps; i++) {
            box = box.method_989(dx / steps, dy / steps, dz / steps);
            if (this.hasCollisions(box)) {
                return false;
            }
        }
        return true;
    }

    public boolean canReach(class_9 node) {
        return canReachWithoutCollision(node);
    }

    public boolean checkBox(class_238 box) {
        return hasCollisions(box);
    }
}
