// Stand-in for Minecraft 1.20.1 (host game): a status effect type with its tick behaviour and attribute modifiers.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    static final List<MobEffect> BY_ID = new ArrayList<>();
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();
    int id;

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public static MobEffect byId(int id) { return id > 0 && id <= BY_ID.size() ? BY_ID.get(id - 1) : null; }
    public static int getId(MobEffect effect) { return effect.id; }

    public MobEffect addAttributeModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation op) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "Effect modifier", amount, op));
        return this;
    }

    public void addAttributeModifiers(LivingEntity entity, AttributeMap map, int amplifier) {
        modifiers.forEach((attribute, m) -> {
            AttributeInstance inst = map.getInstance(attribute);
            if (inst == null) return;
            inst.removeModifier(m.getId());
            // This stub adds a transient modifier where Minecraft's MobEffect adds a permanent
            // one, and it always scales by amount * (amplifier + 1) with no per-effect override of
            // that value.
            inst.addTransientModifier(new AttributeModifier(m.getId(), getDescriptionId() + " " + amplifier, m.getAmount() * (amplifier + 1), m.getOperation()));
        });
    }

    public void removeAttributeModifiers(LivingEntity entity, AttributeMap map, int amplifier) {
        modifiers.forEach((attribute, m) -> {
            AttributeInstance inst = map.getInstance(attribute);
            if (inst != null) inst.removeModifier(m.getId());
        });
    }

    public boolean isInstantenous() { return this == MobEffects.f_19601_ || this == MobEffects.f_19602_; }

    public boolean isDurationEffectTick(int duration, int amplifier) {
        if (isInstantenous()) return duration >= 1;
        int interval = this == MobEffects.f_19605_ ? 50 : this == MobEffects.f_19614_ ? 25 : this == MobEffects.f_19615_ ? 40 : -1;
        // Every other effect gives false here, whereas Minecraft's MobEffect also ticks hunger on
        // every tick, and applyEffectTick below leaves out hunger and saturation.
        if (interval < 0) return false;
        int k = interval >> amplifier;
        return k <= 0 || duration % k == 0;
    }

    // Regeneration, poison, wither, instant health and instant damage as in vanilla (the last two inverted on the undead).
    public void applyEffectTick(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_) {
            if (entity.getHealth() < entity.getMaxHealth()) entity.heal(1.0F);
        } else if (this == MobEffects.f_19614_) {
            if (entity.getHealth() > 1.0F) entity.hurt(entity.damageSources().magic(), 1.0F);
        } else if (this == MobEffects.f_19615_) {
            entity.hurt(entity.damageSources().wither(), 1.0F);
        } else if (isInstantenous()) {
            if ((this == MobEffects.f_19601_) != entity.isInvertedHealAndHarm()) entity.heal((float) Math.max(4 << amplifier, 0));
            else entity.hurt(entity.damageSources().magic(), (float) (6 << amplifier));
        }
    }

    public MobEffectCategory getCategory() { return category; }
    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }
    public int getColor() { return color; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        // An unregistered effect gives "effect.unregistered" here, not Minecraft's
        // "effect.unregistered_sadface".
        return id == null ? "effect.unregistered" : "effect." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public Component getDisplayName() { return Component.translatable(getDescriptionId()); }

    @Override public String toString() { return getDescriptionId(); }
}
