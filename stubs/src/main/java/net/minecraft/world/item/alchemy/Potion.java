// Stand-in for Minecraft 1.20.1 (host game): a potion type (its effects).
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) { this(null, effects); }

    public Potion(String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = List.of(effects);
    }

    public static Potion byName(String id) {
        Potion potion = BuiltInRegistries.POTION.get(ResourceLocation.tryParse(id));
        return potion == null ? Potions.f_43598_ : potion;
    }

    // prefix + name, e.g. "item.minecraft.potion.effect." + "swiftness".
    public String getName(String prefix) {
        return prefix + (name != null ? name : BuiltInRegistries.POTION.getKey(this).getPath());
    }

    public List<MobEffectInstance> getEffects() { return effects; }
    public List<MobEffectInstance> m_43488_() { return effects; }
}
