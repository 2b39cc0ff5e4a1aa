// Stand-in for Ponder API (createmod Ponder, Minecraft 1.20.1): helpers for positions and selections in a scene.
package net.createmod.ponder.api.scene;

import net.minecraft.world.phys.Vec3;

public class SceneBuildingUtil {
    private final VectorUtil vector = new VectorUtil();
    private final SelectionUtil select = new SelectionUtil();

    public VectorUtil vector() { return vector; }

    public SelectionUtil select() { return select; }

    public static class VectorUtil {
        public Vec3 of(double x, double y, double z) { return new Vec3(x, y, z); }

        public Vec3 centerOf(int x, int y, int z) { return new Vec3(x + .5, y + .5, z + .5); }

        public Vec3 topOf(int x, int y, int z) { return new Vec3(x + .5, y + 1, z + .5); }
    }

    public static class SelectionUtil {
        public Selection everywhere() { return new Selection("everywhere"); }

        public Selection layer(int y) { return new Selection("layer " + y); }

        public Selection position(int x, int y, int z) { return new Selection("position " + x + "," + y + "," + z); }

        public Selection fromTo(int x1, int y1, int z1, int x2, int y2, int z2) {
            return new Selection("from " + x1 + "," + y1 + "," + z1 + " to " + x2 + "," + y2 + "," + z2);
        }
    }
}
