// Stand-in for Minecraft 1.20.1 (host game): the fluid in a block (none, water or lava).
package net.minecraft.world.level.material;

/**
 * This holds a name only, unlike vanilla's FluidState, which also holds the flow level and the
 * falling flag.
 */
public class FluidState {
    public static final FluidState EMPTY = new FluidState(null);
    private final String fluid;

    public FluidState(String fluid) {
        this.fluid = fluid;
    }

    public boolean m_76178_() {
        return fluid == null;
    }

    @Override
    public String toString() {
        return fluid == null ? "empty" : fluid;
    }
}
