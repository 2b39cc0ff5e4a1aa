// Stand-in for Minecraft 1.20.1 (host game): the level view events hand out.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
