// Stand-in for Minecraft 1.20.1 (host game): a mob (no AI); vanilla types without a class of their own use it.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Override
    protected AttributeMap createAttributes() {
        AttributeMap map = super.createAttributes().add(Attributes.f_22277_, 16.0).add(Attributes.f_22282_);
        if (getType() == EntityType.PIG) map.add(Attributes.f_22276_, 10.0);
        if (getType() == EntityType.f_217014_) map.add(Attributes.f_22280_, 0.1);
        return map;
    }

    @Override
    public MobType getMobType() { return getType() == EntityType.SKELETON ? MobType.f_21641_ : super.getMobType(); }
}
