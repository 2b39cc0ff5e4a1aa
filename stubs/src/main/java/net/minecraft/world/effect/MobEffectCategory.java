// Stand-in for Minecraft 1.20.1 (host game): effect categories.
package net.minecraft.world.effect;

import net.minecraft.ChatFormatting;

public enum MobEffectCategory {
    BENEFICIAL(ChatFormatting.BLUE), HARMFUL(ChatFormatting.RED), NEUTRAL(ChatFormatting.BLUE);

    private final ChatFormatting tooltipFormatting;

    MobEffectCategory(ChatFormatting f) { tooltipFormatting = f; }

    public ChatFormatting getTooltipFormatting() { return tooltipFormatting; }
}
