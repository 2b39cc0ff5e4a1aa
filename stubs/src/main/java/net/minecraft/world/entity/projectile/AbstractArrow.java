// Stand-in for Minecraft 1.20.1 (host game): an arrow-like projectile: flight, base damage, knockback, pierce, crit, pickup.
package net.minecraft.world.entity.projectile;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent.ImpactResult;

public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private int knockback;
    private byte pierceLevel;
    private boolean critArrow;
    protected boolean inGround, noPhysics;
    protected int inGroundTime;
    private final Set<Integer> piercedEntityIds = new HashSet<>();

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        setPos(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ(), level);
        setOwner(shooter);
    }

    // A player's arrow may be picked up (by a creative player only if he shot it in creative).
    @Override
    public void setOwner(Entity owner) {
        super.setOwner(owner);
        if (owner instanceof Player player) f_36705_ = player.getAbilities().instabuild ? Pickup.CREATIVE_ONLY : Pickup.ALLOWED;
    }

    public double getBaseDamage() { return baseDamage; }
    public double m_36789_() { return baseDamage; }
    public void setBaseDamage(double damage) { baseDamage = damage; }
    public void m_36781_(double damage) { setBaseDamage(damage); }
    public int m_150123_() { return knockback; }
    public void setKnockback(int knockback) { this.knockback = knockback; }
    public void m_36735_(int knockback) { setKnockback(knockback); }
    public boolean m_36792_() { return critArrow; }
    public void setCritArrow(boolean crit) { critArrow = crit; }
    public void m_36762_(boolean crit) { setCritArrow(crit); }
    public byte m_36796_() { return pierceLevel; }
    public void setPierceLevel(byte level) { pierceLevel = level; }
    public void m_36767_(byte level) { setPierceLevel(level); }

    protected abstract ItemStack m_7941_();

    // Vanilla flight: hits along the motion (a piercing arrow goes on to the next entity), then it moves, slows by 0.99
    // and falls by 0.05. Stuck in a block, it falls again once the block is gone and despawns after 1200 ticks.
    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) return;
        if (inGround && !noPhysics) {
            if (level().noCollision(new AABB(getX(), getY(), getZ(), getX(), getY(), getZ()).inflate(0.06))) {
                inGround = false;
                setDeltaMovement(getDeltaMovement().multiply(random.nextFloat() * 0.2, random.nextFloat() * 0.2, random.nextFloat() * 0.2));
                inGroundTime = 0;
            } else if (++inGroundTime >= 1200) discard();
            return;
        }
        Vec3 from = position(), to = from.add(getDeltaMovement());
        HitResult hit = noPhysics ? null : level().clip(from, to);
        if (hit != null) to = hit.getLocation();
        while (!isRemoved() && !noPhysics) {
            // Unlike the game, the entity hit is kept even where shooter and target are players
            // who may not harm each other.
            EntityHitResult entity = findHitEntity(from, to);
            if (entity != null) hit = entity;
            ImpactResult result = impact(hit);
            if (result == ImpactResult.SKIP_ENTITY || result == ImpactResult.STOP_AT_CURRENT_NO_DAMAGE) entity = null;
            if (entity == null || pierceLevel <= 0) break;
            hit = null;
        }
        Vec3 m = getDeltaMovement();
        setPos(getX() + m.x, getY() + m.y, getZ() + m.z);
        // Always 0.99 in this stub; the game slows an arrow in water by its water inertia, 0.6 for
        // a plain arrow.
        setDeltaMovement(m.scale(0.99));
        if (!isNoGravity() && !noPhysics) setDeltaMovement(getDeltaMovement().add(0, -0.05, 0));
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        return super.canHitEntity(target) && !piercedEntityIds.contains(target.getId());
    }

    // Vanilla: damage = ceil(speed * base damage), a crit adds up to half again; a piercing arrow goes on through
    // (pierce level + 1 entities at most); knockback pushes along the flight; the arrow is gone once it stops.
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.getEntity();
        int damage = (int) Math.ceil(Math.min(Math.max(getDeltaMovement().length() * baseDamage, 0.0), Integer.MAX_VALUE));
        if (pierceLevel > 0) {
            if (piercedEntityIds.size() >= pierceLevel + 1) {
                discard();
                return;
            }
            piercedEntityIds.add(target.getId());
        }
        if (critArrow) damage = (int) Math.min((long) random.nextInt(damage / 2 + 2) + damage, Integer.MAX_VALUE);
        Entity owner = getOwner();
        DamageSource source = damageSources().arrow(this, owner == null ? this : owner);
        boolean enderman = target.getType() == EntityType.ENDERMAN;
        int fireTicks = target.getRemainingFireTicks();
        if (isOnFire() && !enderman) target.setSecondsOnFire(5);
        if (target.hurt(source, damage)) {
            if (enderman) return;
            if (target instanceof LivingEntity living) {
                if (knockback > 0) {
                    double resist = Math.max(0.0, 1.0 - living.getAttributeValue(Attributes.f_22278_));
                    Vec3 push = getDeltaMovement().multiply(1.0, 0.0, 1.0).normalize().scale(knockback * 0.6 * resist);
                    if (push.lengthSqr() > 0.0) living.push(push.x, 0.1, push.z);
                }
                doPostHurtEffects(living);
            }
            if (pierceLevel <= 0) discard();
        } else {
            // The game also turns a bounced arrow round and, once it is nearly still, drops its
            // item if pickup is allowed and discards it; here it flies on.
            target.setRemainingFireTicks(fireTicks);
            setDeltaMovement(getDeltaMovement().scale(-0.1));
        }
    }

    // Sticks in the block, 0.05 short of the hit point: it stops, loses crit and pierce, and can be picked up.
    @Override
    protected void onHitBlock(BlockHitResult result) {
        inGround = true;
        Vec3 back = result.getLocation().subtract(position()).normalize().scale(0.05);
        setDeltaMovement(Vec3.ZERO);
        setPos(result.getLocation().x - back.x, result.getLocation().y - back.y, result.getLocation().z - back.z);
        critArrow = false;
        pierceLevel = 0;
        piercedEntityIds.clear();
    }

    protected void doPostHurtEffects(LivingEntity target) {}

    // A player touching a stuck arrow picks it up if the pickup rule lets him.
    @Override
    public void playerTouch(Player player) {
        if (!level().isClientSide && (inGround || noPhysics) && tryPickup(player)) discard();
    }

    protected boolean tryPickup(Player player) {
        return switch (f_36705_) {
            case ALLOWED -> player.getInventory().add(m_7941_());
            case CREATIVE_ONLY -> player.getAbilities().instabuild;
            default -> false;
        };
    }
}
