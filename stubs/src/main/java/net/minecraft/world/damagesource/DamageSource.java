// Stand-in for Minecraft 1.20.1 (host game): a damage source (type, causing entity, direct entity).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    public Entity getEntity() { return causingEntity; }
    public Entity m_7639_() { return causingEntity; }
    public Entity getDirectEntity() { return directEntity; }
    public Entity m_7640_() { return directEntity; }
    public Holder<DamageType> m_269150_() { return type; }
    public String getMsgId() { return type.value().msgId(); }
    public boolean is(TagKey<DamageType> tag) { return type.is(tag); }

    // "death.attack.<msgId>" with the victim, and the causing (else direct) entity when there is one.
    public Component getLocalizedDeathMessage(LivingEntity victim) {
        String key = "death.attack." + getMsgId();
        // Unlike Minecraft, this stub never picks the ".item" key for a named weapon, nor the
        // ".player" key with the victim's kill credit when neither entity is set.
        Entity killer = causingEntity != null ? causingEntity : directEntity;
        return killer == null ? Component.translatable(key, victim.getDisplayName())
                : Component.translatable(key, victim.getDisplayName(), killer.getDisplayName());
    }

    @Override public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
