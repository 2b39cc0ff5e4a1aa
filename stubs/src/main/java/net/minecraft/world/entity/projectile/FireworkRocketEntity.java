// Stand-in for Minecraft 1.20.1 (host game): a firework rocket; it flies, and bursts at the end of its flight or on a hit.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class FireworkRocketEntity extends Projectile {
    private ItemStack item = ItemStack.EMPTY;
    private int life, lifetime;
    private boolean shotAtAngle;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
    }

    // Flight time: 10 ticks per flight level plus 1, and up to 11 more at random.
    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.FIREWORK_ROCKET, level);
        setPos(x, y, z);
        int flight = 1;
        if (!stack.isEmpty() && stack.hasTag()) {
            item = stack.copy();
            flight += stack.getOrCreateTagElement("Fireworks").getByte("Flight");
        }
        setDeltaMovement(0.002297 * (random.nextDouble() - random.nextDouble()), 0.05, 0.002297 * (random.nextDouble() - random.nextDouble()));
        lifetime = 10 * flight + random.nextInt(6) + random.nextInt(7);
    }

    public FireworkRocketEntity(Level level, ItemStack stack, Entity shooter, double x, double y, double z, boolean shotAtAngle) {
        this(level, x, y, z, stack);
        setOwner(shooter);
        this.shotAtAngle = shotAtAngle;
    }

    public ItemStack getItem() { return item; }

    // Vanilla: a rocket not shot at an angle speeds up sideways by 1.15 and upwards by 0.04 each tick; it moves, then
    // checks its next stretch for a hit.
    @Override
    public void tick() {
        super.tick();
        if (!shotAtAngle) setDeltaMovement(getDeltaMovement().multiply(1.15, 1.0, 1.15).add(0, 0.04, 0));
        Vec3 m = getDeltaMovement();
        setPos(getX() + m.x, getY() + m.y, getZ() + m.z);
        impact(hitOnMove());
        if (!isRemoved() && ++life > lifetime) explode();
    }

    @Override
    protected void m_5790_(EntityHitResult result) { explode(); }

    @Override
    protected void onHitBlock(BlockHitResult result) { if (stars() > 0) explode(); }

    private int stars() {
        CompoundTag fireworks = item.getTagElement("Fireworks");
        return fireworks == null ? 0 : fireworks.getList("Explosions", 10).size();
    }

    // Vanilla burst: 5 + 2 per explosion star, less with distance, on living entities within 5 blocks.
    private void explode() {
        int stars = stars();
        if (stars > 0 && !level().isClientSide) {
            float damage = 5.0F + stars * 2;
            AABB box = new AABB(getX() - 5, getY() - 5, getZ() - 5, getX() + 5, getY() + 5, getZ() + 5);
            for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, box)) {
                double dist = Math.sqrt(target.distanceToSqr(this));
                // The game hurts only targets with a clear line from the rocket to their feet or
                // middle; walls shield nothing here.
                if (dist <= 5.0) target.hurt(damageSources().fireworks(this, getOwner()), damage * (float) Math.sqrt((5.0 - dist) / 5.0));
            }
        }
        discard();
    }
}
