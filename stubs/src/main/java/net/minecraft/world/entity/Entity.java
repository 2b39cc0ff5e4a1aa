// Stand-in for Minecraft 1.20.1 (host game): an entity: id, UUID, type, level, position, rotation, motion, persistent data.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.nbt.DoubleTag;

// Nothing moves an entity by itself (no physics) but projectiles, which fly by their motion (see Projectile).
public class Entity {
    public enum RemovalReason { KILLED, DISCARDED }

    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean invisible, shiftKeyDown, noGravity;
    protected boolean onGround;
    private int remainingFireTicks;
    public int f_19797_;
    // invulnerableTime: hurt cooldown ticks, read by LivingEntity.hurt.
    public int f_19802_;
    protected final RandomSource random = RandomSource.create(), f_19796_ = random;
    protected final SynchedEntityData entityData = new SynchedEntityData(), f_19804_ = entityData;
    private CompoundTag persistentData;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public UUID m_20148_() { return uuid; }
    public EntityType<?> getType() { return type; }
    public EntityType<?> m_6095_() { return type; }
    public Level level() { return level; }
    public Level m_9236_() { return level; }
    public MinecraftServer getServer() { return level.getServer(); }
    public MinecraftServer m_20194_() { return getServer(); }
    public RandomSource getRandom() { return random; }
    public RandomSource m_217043_() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }
    public DamageSources m_269291_() { return damageSources(); }

    public Component getName() { return type.getDescription(); }
    public Component getDisplayName() { return getName(); }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float getBbHeight() { return type.getHeight(); }
    public float m_20206_() { return getBbHeight(); }
    public float getEyeHeight() { return getBbHeight() * 0.85F; }
    public double getEyeY() { return y + getEyeHeight(); }
    public double m_20188_() { return getEyeY(); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public BlockPos m_20183_() { return blockPosition(); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6034_(double x, double y, double z) { setPos(x, y, z); }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    // The previous-tick position and rotation only serve drawing.
    public void m_146867_() {}

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public Vec3 m_20184_() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }
    public void m_20256_(Vec3 motion) { setDeltaMovement(motion); }
    public void push(double dx, double dy, double dz) { setDeltaMovement(deltaMovement.add(dx, dy, dz)); }
    public void m_5997_(double dx, double dy, double dz) { push(dx, dy, dz); }
    public boolean onGround() { return onGround; }
    public boolean isNoGravity() { return noGravity; }
    public boolean m_20068_() { return isNoGravity(); }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public void m_20242_(boolean noGravity) { setNoGravity(noGravity); }

    public AABB getBoundingBox() {
        double w = getType().getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    // Vanilla calculateViewVector: the unit vector along pitch xRot and yaw yRot.
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    // Whether projectiles can hit it (living entities, fireballs).
    public boolean isPickable() { return false; }

    public double distanceToSqr(double px, double py, double pz) { return position().distanceToSqr(px, py, pz); }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }
    public double m_20280_(Entity other) { return distanceToSqr(other); }

    public boolean isOnFire() { return remainingFireTicks > 0; }
    public boolean m_6060_() { return isOnFire(); }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    /**
     * Vanilla shortens this for a living entity by its fire protection enchantments; this stub
     * takes seconds * 20 as is, so 3 seconds give 60 ticks unless more are already left.
     */
    public void setSecondsOnFire(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void m_20254_(int seconds) { setSecondsOnFire(seconds); }
    public boolean isInvisible() { return invisible; }
    public boolean m_20145_() { return isInvisible(); }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // A player's box (grown by 1, 0.5, 1) meets it each tick.
    public void playerTouch(net.minecraft.world.entity.player.Player player) {}

    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean m_6469_(DamageSource source, float amount) { return hurt(source, amount); }

    public void sendSystemMessage(Component message) {}

    public void remove(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
    }

    public void discard() { remove(RemovalReason.DISCARDED); }
    public void m_146870_() { discard(); }
    public boolean isRemoved() { return removalReason != null; }
    public boolean isAlive() { return !isRemoved(); }

    public void tick() {
        f_19797_++;
        m_146867_();
        // Fire only counts down in this stub; vanilla also hurts a burning entity that is not
        // fire-immune every 20 ticks and puts it out in water.
        if (remainingFireTicks > 0) remainingFireTicks--;
        // The floor is fixed in this stub, while vanilla uses 64 below the level's minimum build
        // height, which gives -128 only for a level whose floor is y -64.
        if (y < -128) onBelowWorld();
    }

    // 64 blocks under the world's floor (y -64): gone.
    protected void onBelowWorld() { discard(); }

    // Vanilla Entity.load for what the summon command's NBT sets: motion (each axis within 10), rotation, fire, no gravity.
    public void load(CompoundTag tag) {
        ListTag motion = tag.getList("Motion", 6), rotation = tag.getList("Rotation", 5);
        if (!motion.isEmpty()) setDeltaMovement(clamp10(motion.getDouble(0)), clamp10(motion.getDouble(1)), clamp10(motion.getDouble(2)));
        if (!rotation.isEmpty()) { setYRot(rotation.getFloat(0)); setXRot(rotation.getFloat(1)); }
        if (tag.contains("Fire")) remainingFireTicks = tag.getInt("Fire");
        if (tag.contains("NoGravity")) noGravity = tag.getBoolean("NoGravity");
        // Pos, UUID and ForgeData, which saveWithoutId writes, are not read back in this stub,
        // unlike vanilla's load.
        readAdditionalSaveData(tag);
    }

    private static double clamp10(double v) { return Math.abs(v) > 10.0 ? 0.0 : v; }

    protected void readAdditionalSaveData(CompoundTag tag) {}

    /**
     * Writes only position, motion, UUID and persistent data, while vanilla also saves rotation,
     * fire, no gravity and more, so calling load on this output leaves those unchanged.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        ListTag pos = new ListTag(), motion = new ListTag();
        for (double v : new double[]{getX(), getY(), getZ()}) pos.add(DoubleTag.valueOf(v));
        for (double v : new double[]{deltaMovement.x, deltaMovement.y, deltaMovement.z}) motion.add(DoubleTag.valueOf(v));
        tag.put("Pos", pos);
        tag.put("Motion", motion);
        tag.putUUID("UUID", uuid);
        if (persistentData != null) tag.put("ForgeData", persistentData.copy());
        addAdditionalSaveData(tag);
        return tag;
    }

    public CompoundTag m_20240_(CompoundTag tag) { return saveWithoutId(tag); }

    protected void addAdditionalSaveData(CompoundTag tag) {}
}
