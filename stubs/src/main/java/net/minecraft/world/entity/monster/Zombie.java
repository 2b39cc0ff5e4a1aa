// Stand-in for Minecraft 1.20.1 (host game): the zombie, an undead mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    @Override
    protected AttributeMap createAttributes() {
        // Unlike vanilla, no movement speed (0.23) or reinforcements chance is added.
        return super.createAttributes().add(Attributes.f_22277_, 35.0).add(Attributes.f_22281_, 3.0).add(Attributes.f_22284_, 2.0);
    }

    @Override
    public MobType getMobType() { return MobType.f_21641_; }
}
