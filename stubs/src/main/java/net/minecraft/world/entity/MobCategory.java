// Stand-in for Minecraft 1.20.1 (host game): spawn categories of entity types.
package net.minecraft.world.entity;

/**
 * Vanilla also has AXOLOTLS, UNDERGROUND_WATER_CREATURE and WATER_AMBIENT.
 */
public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, WATER_CREATURE, MISC
}
