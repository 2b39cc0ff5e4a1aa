// Stand-in for Minecraft 1.20.1 (host game): the ghast's fireball; flies straight, 6 damage on a hit, then an explosion.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LargeFireball extends Projectile {
    public int explosionPower = 1;
    public double xPower, yPower, zPower;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
    }

    // Vanilla AbstractHurtingProjectile: no gravity; its power is added to the motion each tick, with inertia 0.95.
    @Override
    public void tick() {
        Entity owner = getOwner();
        if (owner != null && owner.isRemoved()) {
            discard();
            return;
        }
        super.tick();
        impact(hitOnMove());
        Vec3 m = getDeltaMovement();
        setPos(getX() + m.x, getY() + m.y, getZ() + m.z);
        setDeltaMovement(m.add(xPower, yPower, zPower).scale(0.95));
    }

    @Override
    public boolean isPickable() { return true; }

    // Hit by an entity (a player's blow, an arrow's shooter), it turns along that entity's look and is now its own.
    @Override
    public boolean hurt(DamageSource source, float amount) {
        Entity by = source.getEntity();
        if (by == null || isRemoved()) return false;
        if (!level().isClientSide) {
            Vec3 look = by.getLookAngle();
            setDeltaMovement(look);
            xPower = look.x * 0.1;
            yPower = look.y * 0.1;
            zPower = look.z * 0.1;
            setOwner(by);
        }
        return true;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity owner = getOwner();
        result.getEntity().hurt(damageSources().source(owner == null ? DamageTypes.UNATTRIBUTED_FIREBALL : DamageTypes.FIREBALL, this,
                owner == null ? this : owner), 6.0F);
    }

    @Override
    protected void onHit(HitResult hit) {
        super.onHit(hit);
        if (!level().isClientSide) {
            // The game also passes fire and mob-griefing block breaking; this call passes only the
            // power.
            level().explode(this, getX(), getY(), getZ(), explosionPower);
            discard();
        }
    }

    /**
     * Nothing here writes these keys, unlike the game, which saves both.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        ListTag power = tag.getList("power", 6);
        if (power.size() == 3) {
            xPower = power.getDouble(0);
            yPower = power.getDouble(1);
            zPower = power.getDouble(2);
        }
        if (tag.contains("ExplosionPower", 99)) explosionPower = tag.getByte("ExplosionPower");
    }
}
