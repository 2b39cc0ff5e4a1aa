// Stand-in for Minecraft 1.20.1 (host game): a thrown trident; it keeps its stack and, with loyalty, comes back.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ThrownTrident extends AbstractArrow {
    protected static final EntityDataAccessor<Byte> f_37558_ = SynchedEntityData.defineId();
    protected ItemStack f_37555_ = new ItemStack(Items.TRIDENT);
    private boolean dealtDamage;

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
        entityData.define(f_37558_, (byte) 0);
    }

    public ThrownTrident(Level level, LivingEntity shooter, ItemStack stack) {
        super(EntityType.TRIDENT, shooter, level);
        entityData.define(f_37558_, (byte) stack.getEnchantmentLevel(Enchantments.f_44955_));
        f_37555_ = stack.copy();
    }

    @Override
    protected ItemStack m_7941_() { return f_37555_.copy(); }

    // Vanilla: 8 damage as a trident hit from the owner, then it bounces back off the target.
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.getEntity();
        Entity owner = getOwner();
        dealtDamage = true;
        // Always 8 in this stub; the game adds the trident's enchantment damage bonus against
        // living targets.
        target.hurt(damageSources().trident(this, owner == null ? this : owner), 8.0F);
        setDeltaMovement(getDeltaMovement().multiply(-0.01, -0.1, -0.01));
    }

    // It hits one entity only; after that it goes on without hitting.
    @Override
    protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        return dealtDamage ? null : super.findHitEntity(from, to);
    }

    // Vanilla: a loyal trident that has hit something (or lain 5 ticks in a block) flies back through blocks to its
    // owner's eyes, faster with more loyalty, and the owner catches it on touching it; with no living owner it drops.
    @Override
    public void tick() {
        // Unlike the game, a loyal trident that can be picked up still despawns after 1200 ticks
        // in a block through AbstractArrow.
        if (inGroundTime > 4) dealtDamage = true;
        byte loyalty = entityData.get(f_37558_);
        Entity owner = getOwner();
        if (loyalty > 0 && (dealtDamage || noPhysics) && owner != null) {
            if (!owner.isAlive()) {
                if (f_36705_ == Pickup.ALLOWED) net.minecraft.world.level.block.Block.m_49840_(level(), blockPosition(), m_7941_());
                discard();
            } else {
                noPhysics = true;
                Vec3 back = new Vec3(owner.getX(), owner.getEyeY(), owner.getZ()).subtract(position());
                setPos(getX(), getY() + back.y * 0.015 * loyalty, getZ());
                setDeltaMovement(getDeltaMovement().scale(0.95).add(back.normalize().scale(0.05 * loyalty)));
            }
        }
        super.tick();
    }

    @Override
    public void playerTouch(Player player) {
        if (ownedBy(player) || getOwner() == null) super.playerTouch(player);
    }

    @Override
    protected boolean tryPickup(Player player) {
        return super.tryPickup(player) || noPhysics && ownedBy(player) && player.getInventory().add(m_7941_());
    }
}
