// Stand-in for Minecraft 1.20.1 (host game): an effect with duration and amplifier on an entity or potion.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public MobEffect getEffect() { return effect; }
    public MobEffect m_19544_() { return effect; }
    public int getDuration() { return duration; }
    public int m_19557_() { return duration; }
    public int getAmplifier() { return amplifier; }
    public int m_19564_() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean m_19571_() { return ambient; }
    public boolean isVisible() { return visible; }
    public boolean m_19572_() { return visible; }
    public boolean m_19575_() { return showIcon; }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }
    public String getDescriptionId() { return effect.getDescriptionId(); }

    // Vanilla merge: a stronger effect replaces this one, an equal one only extends the duration.
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && !isInfiniteDuration() && (other.isInfiniteDuration() || other.duration > duration)) {
            duration = other.duration;
            changed = true;
        }
        if (!other.ambient && ambient || changed) {
            ambient = other.ambient;
            changed = true;
        }
        if (other.visible != visible) { visible = other.visible; changed = true; }
        if (other.showIcon != showIcon) { showIcon = other.showIcon; changed = true; }
        return changed;
    }

    // One game tick on the entity; false once the effect has run out.
    public boolean tick(LivingEntity entity, Runnable onExpire) {
        // onExpire is never run in this stub, whereas Minecraft runs it when a hidden effect takes
        // over.
        if (isInfiniteDuration() || duration > 0) {
            // For an infinite duration this stub passes 1 where Minecraft passes the entity's tick
            // count, so an effect with an interval above 1 never fires: an interval of 50 at
            // amplifier 0 gives 1 % 50 = 1, not 0.
            if (effect.isDurationEffectTick(isInfiniteDuration() ? 1 : duration, amplifier)) effect.applyEffectTick(entity, amplifier);
            if (!isInfiniteDuration()) --duration;
        }
        return isInfiniteDuration() || duration > 0;
    }

    public CompoundTag save(CompoundTag tag) {
        tag.putInt("Id", MobEffect.getId(effect));
        tag.putString("forge:id", String.valueOf(BuiltInRegistries.MOB_EFFECT.getKey(effect)));
        tag.putByte("Amplifier", (byte) amplifier);
        tag.putInt("Duration", duration);
        tag.putBoolean("Ambient", ambient);
        tag.putBoolean("ShowParticles", visible);
        tag.putBoolean("ShowIcon", showIcon);
        return tag;
    }

    public static MobEffectInstance load(CompoundTag tag) {
        MobEffect effect = tag.contains("forge:id") ? BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.tryParse(tag.getString("forge:id")))
                : MobEffect.byId(tag.getInt("Id"));
        if (effect == null) return null;
        boolean visible = !tag.contains("ShowParticles", 1) || tag.getBoolean("ShowParticles");
        return new MobEffectInstance(effect, tag.getInt("Duration"), tag.getByte("Amplifier"), tag.getBoolean("Ambient"), visible,
                tag.contains("ShowIcon", 1) ? tag.getBoolean("ShowIcon") : visible);
    }

    @Override public int compareTo(MobEffectInstance o) {
        // This orders by effect id only, while Minecraft orders by the ambient flag, infinite
        // duration, duration and effect colour.
        return Integer.compare(MobEffect.getId(effect), MobEffect.getId(o.effect));
    }
    @Override public boolean equals(Object o) {
        return o instanceof MobEffectInstance m && m.effect == effect && m.duration == duration && m.amplifier == amplifier
                && m.ambient == ambient && m.visible == visible && m.showIcon == showIcon;
    }
    @Override public int hashCode() { return (effect.hashCode() * 31 + duration) * 31 + amplifier; }
    @Override public String toString() {
        return getDescriptionId() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration;
    }
}
