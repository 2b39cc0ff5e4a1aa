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
        target.hurt(damageSources().trident(this, owner == null ? this : owner), 8.0F);
        setDeltaMovement(getDeltaMovement().multiply(-0.01, -0.1, -0.01));
    }

    // A loyal trident that has hit something flies back to a living owner, who catches it (no flight here: it arrives).
    @Override
    public void tick() {
        super.tick();
        byte loyalty = entityData.get(f_37558_);
        if (loyalty > 0 && (dealtDamage || inGround) && getOwner() instanceof Player owner && owner.isAlive()) {
            setPos(owner.getX(), owner.getEyeY(), owner.getZ());
            inGround = true;
            playerTouch(owner);
        }
    }

    @Override
    protected boolean tryPickup(Player player) {
        return super.tryPickup(player) || entityData.get(f_37558_) > 0 && ownedBy(player) && player.getInventory().add(m_7941_());
    }
}
