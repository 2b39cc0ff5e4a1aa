// Stand-in for Minecraft 1.20.1 (host game): the ghast; its own fireball sent back by a player kills it.
package net.minecraft.world.entity.monster;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;

public class Ghast extends Mob {
    public Ghast(EntityType<? extends Ghast> type, Level level) {
        super(type, level);
    }

    @Override
    protected AttributeMap createAttributes() {
        return super.createAttributes().add(Attributes.f_22276_, 10.0).add(Attributes.f_22277_, 100.0);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (source.getDirectEntity() instanceof LargeFireball && source.getEntity() instanceof Player) {
            super.hurt(source, 1000.0F);
            return true;
        }
        return super.hurt(source, amount);
    }
}
