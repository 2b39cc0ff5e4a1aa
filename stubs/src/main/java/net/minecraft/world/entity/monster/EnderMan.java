// Stand-in for Minecraft 1.20.1 (host game): the enderman; projectiles do not hurt it (it teleports away).
package net.minecraft.world.entity.monster;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class EnderMan extends Mob {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
    }

    @Override
    protected AttributeMap createAttributes() {
        // Follow range stays at Mob's 16 here; vanilla sets 64, and movement speed 0.3.
        return super.createAttributes().add(Attributes.f_22276_, 40.0).add(Attributes.f_22281_, 7.0);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        return !(source.getDirectEntity() instanceof Projectile) && super.hurt(source, amount);
    }
}
