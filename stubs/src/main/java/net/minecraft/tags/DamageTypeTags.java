// Stand-in for Minecraft 1.20.1 (host game): vanilla damage type tags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Declares only four of vanilla's damage type tags.
 */
public final class DamageTypeTags {
    public static final TagKey<DamageType> BYPASSES_ARMOR = bind("bypasses_armor");
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = bind("bypasses_invulnerability");
    public static final TagKey<DamageType> BYPASSES_COOLDOWN = bind("bypasses_cooldown");
    public static final TagKey<DamageType> BYPASSES_RESISTANCE = bind("bypasses_resistance");

    private DamageTypeTags() {}

    private static TagKey<DamageType> bind(String name) { return TagKey.create(Registries.DAMAGE_TYPE, new ResourceLocation("minecraft", name)); }
}
