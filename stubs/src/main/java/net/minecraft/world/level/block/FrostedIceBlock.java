// Stand-in for Minecraft 1.20.1 (host game): frosted ice and its age; nothing ticks it here, a test melts it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class FrostedIceBlock extends IceBlock {
    public static final Property<Integer> AGE = new Property<>("age");

    public FrostedIceBlock() {
        addProperty(AGE, 0);
    }
}
