// Stand-in for Minecraft 1.20.1 (host game): the vanilla effects with their ids, colours and attribute modifiers.
package net.minecraft.world.effect;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;

import static net.minecraft.world.effect.MobEffectCategory.*;

/**
 * Registers the game's 33 effects, all as plain MobEffect instances, whereas vanilla makes instant
 * health, instant damage, absorption and health boost subclasses with their own behaviour.
 */
public class MobEffects {
    public static final MobEffect f_19596_ = reg("speed", BENEFICIAL, 3402751)
            .addAttributeModifier(Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2, Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19597_ = reg("slowness", HARMFUL, 9154528)
            .addAttributeModifier(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19598_ = reg("haste", BENEFICIAL, 14270531)
            .addAttributeModifier(Attributes.f_22283_, "AF8B6E3F-3328-4C0A-AA36-5BA2BB9DBEF3", 0.1, Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19599_ = reg("mining_fatigue", HARMFUL, 4866583)
            .addAttributeModifier(Attributes.f_22283_, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1, Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19600_ = reg("strength", BENEFICIAL, 16762624)
            .addAttributeModifier(Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0, Operation.ADDITION);
    public static final MobEffect f_19601_ = reg("instant_health", BENEFICIAL, 16262179);
    public static final MobEffect f_19602_ = reg("instant_damage", HARMFUL, 11101546);
    public static final MobEffect f_19603_ = reg("jump_boost", BENEFICIAL, 16646020);
    public static final MobEffect f_19604_ = reg("nausea", HARMFUL, 5578058);
    public static final MobEffect f_19605_ = reg("regeneration", BENEFICIAL, 13458603);
    public static final MobEffect f_19606_ = reg("resistance", BENEFICIAL, 9520880);
    public static final MobEffect f_19607_ = reg("fire_resistance", BENEFICIAL, 14981690);
    public static final MobEffect f_19608_ = reg("water_breathing", BENEFICIAL, 10017472);
    public static final MobEffect f_19609_ = reg("invisibility", BENEFICIAL, 16185078);
    public static final MobEffect f_19610_ = reg("blindness", HARMFUL, 2039587);
    public static final MobEffect f_19611_ = reg("night_vision", BENEFICIAL, 12779366);
    public static final MobEffect f_19612_ = reg("hunger", HARMFUL, 5797459);
    public static final MobEffect f_19613_ = reg("weakness", HARMFUL, 4738376)
            .addAttributeModifier(Attributes.f_22281_, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0, Operation.ADDITION);
    public static final MobEffect f_19614_ = reg("poison", HARMFUL, 8889187);
    public static final MobEffect f_19615_ = reg("wither", HARMFUL, 7561558);
    public static final MobEffect f_19616_ = reg("health_boost", BENEFICIAL, 16284963)
            .addAttributeModifier(Attributes.f_22276_, "5D6F0BA2-1186-46AC-B896-C61C5CEE99CC", 4.0, Operation.ADDITION);
    public static final MobEffect f_19617_ = reg("absorption", BENEFICIAL, 2445989);
    public static final MobEffect f_19618_ = reg("saturation", BENEFICIAL, 16262179);
    public static final MobEffect f_19619_ = reg("glowing", NEUTRAL, 9740385);
    public static final MobEffect f_19620_ = reg("levitation", HARMFUL, 13565951);
    public static final MobEffect f_19621_ = reg("luck", BENEFICIAL, 3381504)
            .addAttributeModifier(Attributes.f_22286_, "03C3C89D-7037-4B42-869F-B146BCB64D2E", 1.0, Operation.ADDITION);
    public static final MobEffect f_19590_ = reg("unluck", HARMFUL, 12624973)
            .addAttributeModifier(Attributes.f_22286_, "CC5AF142-2BD2-4215-B636-2605AED11727", -1.0, Operation.ADDITION);
    public static final MobEffect f_19591_ = reg("slow_falling", BENEFICIAL, 15978425);
    public static final MobEffect f_19592_ = reg("conduit_power", BENEFICIAL, 1950417);
    public static final MobEffect f_19593_ = reg("dolphins_grace", BENEFICIAL, 8954814);
    public static final MobEffect f_19594_ = reg("bad_omen", NEUTRAL, 745784);
    public static final MobEffect f_19595_ = reg("hero_of_the_village", BENEFICIAL, 4521796);
    public static final MobEffect f_216964_ = reg("darkness", HARMFUL, 2696993);

    private static MobEffect reg(String name, MobEffectCategory category, int color) {
        MobEffect effect = new MobEffect(category, color);
        MobEffect.BY_ID.add(effect);
        // The id is the place in BY_ID counted from 1, so declaration order sets it: speed gets 1
        // and darkness 33, as in vanilla.
        effect.id = MobEffect.BY_ID.size();
        return Registry.register(BuiltInRegistries.MOB_EFFECT, ResourceLocation.fromNamespaceAndPath("minecraft", name), effect);
    }
}
