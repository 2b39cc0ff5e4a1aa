// Stand-in for Minecraft 1.20.1 (host game): a projectile: owner, shooting direction, what it hits on its way, and what happens then.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity owner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
        ownerUUID = owner == null ? null : owner.getUUID();
    }

    public void m_5602_(Entity owner) { setOwner(owner); }
    public Entity getOwner() { return owner; }
    public Entity m_19749_() { return getOwner(); }
    public boolean ownedBy(Entity entity) { return entity != null && entity.getUUID().equals(ownerUUID); }

    // Vanilla: the normalised direction with a triangular spread of 0.0172275 * inaccuracy per axis, times the velocity.
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0172275 * inaccuracy;
        Vec3 motion = new Vec3(x, y, z).normalize()
                .add(spread * (random.nextDouble() - random.nextDouble()), spread * (random.nextDouble() - random.nextDouble()),
                        spread * (random.nextDouble() - random.nextDouble()))
                .scale(velocity);
        setDeltaMovement(motion);
        setYRot((float) Math.toDegrees(Math.atan2(motion.x, motion.z)));
        setXRot((float) Math.toDegrees(Math.atan2(motion.y, motion.horizontalDistance())));
    }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) { shoot(x, y, z, velocity, inaccuracy); }

    // Shoots along the shooter's view (pitch xRot plus roll, yaw yRot) and adds the shooter's own motion.
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double rad = Math.PI / 180.0;
        double dx = -Math.sin(yRot * rad) * Math.cos(xRot * rad);
        double dy = -Math.sin((xRot + roll) * rad);
        double dz = Math.cos(yRot * rad) * Math.cos(xRot * rad);
        shoot(dx, dy, dz, velocity, inaccuracy);
        Vec3 m = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(m.x, shooter.onGround() ? 0.0 : m.y, m.z));
    }

    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        shootFromRotation(shooter, xRot, yRot, roll, velocity, inaccuracy);
    }

    @Override
    public void tick() {
        // The game also sends a PROJECTILE_SHOOT game event on the first tick; this stub does not.
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.tick();
    }

    // Until it has once been clear of its owner's box (grown by 1), it cannot hit the owner.
    private boolean checkLeftOwner() {
        Entity owner = getOwner();
        AABB box = getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0);
        return owner == null || level().getEntities(this, box, e -> e == owner).isEmpty();
    }

    protected boolean canHitEntity(Entity target) {
        // Before leaving, the game also spares anything riding in the owner's vehicle; here only
        // the owner is skipped.
        return target.isAlive() && target.isPickable() && (leftOwner || target != getOwner());
    }

    // Vanilla ProjectileUtil.getEntityHitResult: the nearest hittable entity whose box, grown by 0.3, the segment enters.
    protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        EntityHitResult best = null;
        for (Entity e : level().getEntities(this, getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0), this::canHitEntity)) {
            Vec3 at = e.getBoundingBox().inflate(0.3).clip(from, to).orElse(null);
            if (at != null && (best == null || from.distanceToSqr(at) < from.distanceToSqr(best.getLocation()))) best = new EntityHitResult(e, at);
        }
        return best;
    }

    // Vanilla ProjectileUtil.getHitResultOnMoveVector: along this tick's motion, an entity before the first block, else that block.
    protected HitResult hitOnMove() {
        Vec3 from = position(), to = from.add(getDeltaMovement());
        BlockHitResult block = level().clip(from, to);
        EntityHitResult entity = findHitEntity(from, block == null ? to : block.getLocation());
        return entity != null ? entity : block;
    }

    // Posts ProjectileImpactEvent for the hit (flight or caller) and honours its result, which it returns (null: nothing hit).
    public ProjectileImpactEvent.ImpactResult impact(HitResult hit) {
        if (isRemoved() || hit == null || hit.getType() == HitResult.Type.MISS) return null;
        ProjectileImpactEvent event = new ProjectileImpactEvent(this, hit);
        MinecraftForge.EVENT_BUS.post(event);
        switch (event.getImpactResult()) {
            case SKIP_ENTITY -> { if (hit.getType() != HitResult.Type.ENTITY) onHit(hit); }
            case STOP_AT_CURRENT_NO_DAMAGE -> discard();
            case STOP_AT_CURRENT -> {
                if (this instanceof AbstractArrow arrow) arrow.setPierceLevel((byte) 0);
                onHit(hit);
            }
            default -> onHit(hit);
        }
        return event.getImpactResult();
    }

    protected void onHit(HitResult hit) {
        if (hit.getType() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) hit);
        else if (hit.getType() == HitResult.Type.BLOCK) onHitBlock((BlockHitResult) hit);
    }

    protected void m_5790_(EntityHitResult result) {}

    protected void onHitBlock(BlockHitResult result) {}
}
