// Stand-in for Minecraft 1.20.1 (host game): the wither; below half health arrows no longer hurt it.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class WitherBoss extends Mob {
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
    }

    @Override
    protected AttributeMap createAttributes() {
        return super.createAttributes().add(Attributes.f_22276_, 300.0).add(Attributes.f_22284_, 4.0).add(Attributes.f_22277_, 40.0);
    }

    public boolean isPowered() { return getHealth() <= getMaxHealth() / 2.0F; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Vanilla also refuses damage during its spawn invulnerability, from withers and from
        // other undead mobs; only the arrow rule is here.
        return !(isPowered() && source.getDirectEntity() instanceof AbstractArrow) && super.hurt(source, amount);
    }

    @Override
    public MobType getMobType() { return MobType.f_21641_; }
}
