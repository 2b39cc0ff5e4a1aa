// Stand-in for Minecraft 1.20.1 (host game): splash potions.
package net.minecraft.world.item;

/**
 * Unlike Minecraft, use is not overridden here to throw the potion.
 */
public class SplashPotionItem extends PotionItem {
    public SplashPotionItem(Properties properties) { super(properties); }
}
