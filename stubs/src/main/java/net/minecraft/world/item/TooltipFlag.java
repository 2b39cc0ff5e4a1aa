// Stand-in for Minecraft 1.20.1 (host game): whether tooltips are advanced (F3+H).
package net.minecraft.world.item;

// Only the normal flag exists: nothing asks for advanced tooltips.
public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
