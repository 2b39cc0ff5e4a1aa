// Stand-in for Minecraft 1.20.1 (host game): the vanilla potions with their effects, durations and amplifiers.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Potions {
    public static final Potion f_43598_ = reg("empty", new Potion());
    public static final Potion f_43599_ = reg("water", new Potion());
    public static final Potion f_43600_ = reg("mundane", new Potion());
    public static final Potion f_43601_ = reg("thick", new Potion());
    public static final Potion f_43602_ = reg("awkward", new Potion());
    public static final Potion f_43603_ = reg("night_vision", new Potion("night_vision", new MobEffectInstance(MobEffects.f_19611_, 3600)));
    public static final Potion f_43604_ = reg("long_night_vision", new Potion("night_vision", new MobEffectInstance(MobEffects.f_19611_, 9600)));
    public static final Potion f_43605_ = reg("invisibility", new Potion("invisibility", new MobEffectInstance(MobEffects.f_19609_, 3600)));
    public static final Potion f_43606_ = reg("long_invisibility", new Potion("invisibility", new MobEffectInstance(MobEffects.f_19609_, 9600)));
    public static final Potion f_43607_ = reg("leaping", new Potion("leaping", new MobEffectInstance(MobEffects.f_19603_, 3600)));
    public static final Potion f_43608_ = reg("long_leaping", new Potion("leaping", new MobEffectInstance(MobEffects.f_19603_, 9600)));
    public static final Potion f_43609_ = reg("strong_leaping", new Potion("leaping", new MobEffectInstance(MobEffects.f_19603_, 1800, 1)));
    public static final Potion f_43610_ = reg("fire_resistance", new Potion("fire_resistance", new MobEffectInstance(MobEffects.f_19607_, 3600)));
    public static final Potion f_43611_ = reg("long_fire_resistance", new Potion("fire_resistance", new MobEffectInstance(MobEffects.f_19607_, 9600)));
    public static final Potion f_43612_ = reg("swiftness", new Potion("swiftness", new MobEffectInstance(MobEffects.f_19596_, 3600)));
    public static final Potion f_43613_ = reg("long_swiftness", new Potion("swiftness", new MobEffectInstance(MobEffects.f_19596_, 9600)));
    public static final Potion f_43614_ = reg("strong_swiftness", new Potion("swiftness", new MobEffectInstance(MobEffects.f_19596_, 1800, 1)));
    public static final Potion f_43615_ = reg("slowness", new Potion("slowness", new MobEffectInstance(MobEffects.f_19597_, 1800)));
    public static final Potion f_43616_ = reg("long_slowness", new Potion("slowness", new MobEffectInstance(MobEffects.f_19597_, 4800)));
    public static final Potion f_43617_ = reg("strong_slowness", new Potion("slowness", new MobEffectInstance(MobEffects.f_19597_, 400, 3)));
    public static final Potion f_43618_ = reg("turtle_master", new Potion("turtle_master", new MobEffectInstance(MobEffects.f_19597_, 400, 3), new MobEffectInstance(MobEffects.f_19606_, 400, 2)));
    public static final Potion f_43619_ = reg("long_turtle_master", new Potion("turtle_master", new MobEffectInstance(MobEffects.f_19597_, 800, 3), new MobEffectInstance(MobEffects.f_19606_, 800, 2)));
    public static final Potion f_43620_ = reg("strong_turtle_master", new Potion("turtle_master", new MobEffectInstance(MobEffects.f_19597_, 400, 5), new MobEffectInstance(MobEffects.f_19606_, 400, 3)));
    public static final Potion f_43621_ = reg("water_breathing", new Potion("water_breathing", new MobEffectInstance(MobEffects.f_19608_, 3600)));
    public static final Potion f_43622_ = reg("long_water_breathing", new Potion("water_breathing", new MobEffectInstance(MobEffects.f_19608_, 9600)));
    public static final Potion f_43623_ = reg("healing", new Potion("healing", new MobEffectInstance(MobEffects.f_19601_, 1)));
    public static final Potion f_43581_ = reg("strong_healing", new Potion("healing", new MobEffectInstance(MobEffects.f_19601_, 1, 1)));
    public static final Potion f_43582_ = reg("harming", new Potion("harming", new MobEffectInstance(MobEffects.f_19602_, 1)));
    public static final Potion f_43583_ = reg("strong_harming", new Potion("harming", new MobEffectInstance(MobEffects.f_19602_, 1, 1)));
    public static final Potion f_43584_ = reg("poison", new Potion("poison", new MobEffectInstance(MobEffects.f_19614_, 900)));
    public static final Potion f_43585_ = reg("long_poison", new Potion("poison", new MobEffectInstance(MobEffects.f_19614_, 1800)));
    public static final Potion f_43586_ = reg("strong_poison", new Potion("poison", new MobEffectInstance(MobEffects.f_19614_, 432, 1)));
    public static final Potion f_43587_ = reg("regeneration", new Potion("regeneration", new MobEffectInstance(MobEffects.f_19605_, 900)));
    public static final Potion f_43588_ = reg("long_regeneration", new Potion("regeneration", new MobEffectInstance(MobEffects.f_19605_, 1800)));
    public static final Potion f_43589_ = reg("strong_regeneration", new Potion("regeneration", new MobEffectInstance(MobEffects.f_19605_, 450, 1)));
    public static final Potion f_43590_ = reg("strength", new Potion("strength", new MobEffectInstance(MobEffects.f_19600_, 3600)));
    public static final Potion f_43591_ = reg("long_strength", new Potion("strength", new MobEffectInstance(MobEffects.f_19600_, 9600)));
    public static final Potion f_43592_ = reg("strong_strength", new Potion("strength", new MobEffectInstance(MobEffects.f_19600_, 1800, 1)));
    public static final Potion f_43593_ = reg("weakness", new Potion("weakness", new MobEffectInstance(MobEffects.f_19613_, 1800)));
    public static final Potion f_43594_ = reg("long_weakness", new Potion("weakness", new MobEffectInstance(MobEffects.f_19613_, 4800)));
    public static final Potion f_43595_ = reg("luck", new Potion("luck", new MobEffectInstance(MobEffects.f_19621_, 6000)));
    public static final Potion f_43596_ = reg("slow_falling", new Potion("slow_falling", new MobEffectInstance(MobEffects.f_19591_, 1800)));
    public static final Potion f_43597_ = reg("long_slow_falling", new Potion("slow_falling", new MobEffectInstance(MobEffects.f_19591_, 4800)));

    private static Potion reg(String id, Potion potion) {
        return Registry.register(BuiltInRegistries.POTION, ResourceLocation.fromNamespaceAndPath("minecraft", id), potion);
    }
}
