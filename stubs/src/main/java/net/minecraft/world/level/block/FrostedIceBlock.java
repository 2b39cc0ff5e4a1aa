// Stand-in for Minecraft 1.20.1 (host game): frosted ice, which ages on each tick and melts at age 3.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class FrostedIceBlock extends IceBlock {
    public static final Property<Integer> AGE = new Property<>("age");

    public FrostedIceBlock() {
        addProperty(AGE, 0);
    }
}
