// Stand-in for Minecraft 1.20.1 (host game): registers the vanilla content by initialising its holder classes.
package net.minecraft.server;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Bootstrap {
    private static final Logger LOGGER = LoggerFactory.getLogger("Bootstrap");
    /** Each class registers its entries in its static initialiser; blocks come before the items that place them. */
    private static final String[] CONTENT = {
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.core.particles.ParticleTypes",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.item.enchantment.Enchantments",
            "net.minecraft.world.item.alchemy.Potions",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.damagesource.DamageTypes",
            "net.minecraft.world.item.CreativeModeTabs",
            "net.minecraft.world.item.crafting.RecipeSerializer",
    };
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (String name : CONTENT) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                LOGGER.debug("No vanilla content class {}", name);
            }
        }
    }
}
