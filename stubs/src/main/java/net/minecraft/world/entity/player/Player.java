// Stand-in for Minecraft 1.20.1 (host game): a player: name, inventory, abilities, open menu, experience.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;

public abstract class Player extends LivingEntity {
    // Forge: the persistent-data sub-tag that is copied to the new player when one respawns.
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public AbstractContainerMenu containerMenu;
    public int f_36078_, totalExperience;
    public float experienceProgress;

    public Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.uuid = uuid;
        this.name = name;
    }

    @Override
    protected AttributeMap createAttributes() {
        return super.createAttributes().add(Attributes.f_22281_, 1.0).add(Attributes.f_22279_, 0.1).add(Attributes.f_22283_)
                .add(Attributes.f_22286_);
    }

    @Override public Component getName() { return Component.literal(name); }
    @Override public float getEyeHeight() { return isShiftKeyDown() ? 1.27F : 1.62F; }
    public Inventory getInventory() { return inventory; }

    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Only Inventory and XpLevel are added; vanilla also saves XpP, XpTotal, SelectedItemSlot
        // and abilities.
        super.saveWithoutId(tag).put("Inventory", Container.save(inventory));
        tag.putInt("XpLevel", f_36078_);
        return tag;
    }
    public Inventory m_150109_() { return inventory; }
    public Abilities getAbilities() { return abilities.sync(); }
    public Abilities m_150110_() { return getAbilities(); }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        return !(getAbilities().invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) && super.hurt(source, amount);
    }

    // Main hand is the selected hotbar slot; armour and offhand live in the inventory too.
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.setItem(40, stack);
            default -> inventory.setItem(36 + slot.getIndex(), stack);
        }
    }

    // Vanilla aiStep: the player touches the entities near it (picking up arrows); items are not picked up here.
    @Override
    public void tick() {
        super.tick();
        if (isAlive()) for (Entity e : level().getEntities(this, getBoundingBox().inflate(1.0, 0.5, 1.0), e -> true)) e.playerTouch(this);
    }

    // Action bar or chat text; the server player records it, a bare player has nowhere to show it.
    public void displayClientMessage(Component message, boolean actionBar) {}
    public void m_5661_(Component message, boolean actionBar) { displayClientMessage(message, actionBar); }

    // Thrown from the eyes, 40 ticks before it can be picked up, added to the level on the server.
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // includeThrowerName is ignored and the drop keeps ItemEntity's random push; vanilla sets
        // the thrower and throws it along the look direction.
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        entity.setPickUpDelay(40);
        if (!level().isClientSide) level().addFreshEntity(entity);
        return entity;
    }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { return drop(stack, includeThrowerName); }

    // Vanilla: ammo in either hand first, then the inventory in slot order; a creative player always has an arrow.
    @Override
    public ItemStack getProjectile(ItemStack weapon) {
        if (!(weapon.getItem() instanceof ProjectileWeaponItem bow)) return ItemStack.EMPTY;
        for (ItemStack held : new ItemStack[]{getOffhandItem(), getMainHandItem()})
            if (bow.getSupportedHeldProjectiles().test(held)) return held;
        for (int i = 0; i < inventory.getContainerSize(); i++)
            if (bow.getAllSupportedProjectiles().test(inventory.getItem(i))) return inventory.getItem(i);
        return getAbilities().instabuild ? new ItemStack(Items.f_42412_) : ItemStack.EMPTY;
    }

    // Vanilla attack at full strength (the console waits out the cooldown; no crit, sweep or knockback): AttackEntityEvent,
    // the attack damage attribute plus the main-hand enchantments' bonus, hurt with the player-attack source, fire aspect,
    // then the main-hand item's hurtEnemy.
    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        // Vanilla stops before this for a target whose isAttackable is false or
        // skipAttackInteraction is true; no such check here.
        ItemStack held = getMainHandItem();
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        float bonus = EnchantmentHelper.getDamageBonus(held, target instanceof LivingEntity l ? l.getMobType() : MobType.UNDEFINED);
        if (damage <= 0 && bonus <= 0) return;
        int fire = EnchantmentHelper.getItemEnchantmentLevel(Enchantments.f_44981_, held);
        boolean lit = target instanceof LivingEntity && fire > 0 && !target.isOnFire();
        if (lit) target.setSecondsOnFire(1);
        if (!target.hurt(damageSources().playerAttack(this), damage + bonus)) {
            if (lit) target.setRemainingFireTicks(0);
            return;
        }
        if (!level().isClientSide && !held.isEmpty() && target instanceof LivingEntity living) {
            held.hurtEnemy(living, this);
            if (held.isEmpty()) setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        }
        if (target instanceof LivingEntity && fire > 0) target.setSecondsOnFire(fire * 4);
    }

    /**
     * pos, face and stack are ignored; vanilla also allows use when the stack's CanPlaceOn tag
     * names the block.
     */
    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) { return getAbilities().mayBuild; }

    // Vanilla experience curve: 2L+7 points per level up to 15, 5L-38 to 30, 9L-158 beyond.
    public void giveExperiencePoints(int points) {
        totalExperience += points;
        experienceProgress += (float) points / getXpNeededForNextLevel();
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * getXpNeededForNextLevel();
            f_36078_++;
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    public void giveExperienceLevels(int levels) {
        f_36078_ += levels;
        if (f_36078_ < 0) {
            f_36078_ = 0;
            experienceProgress = 0.0F;
            totalExperience = 0;
        }
    }

    public int getXpNeededForNextLevel() {
        return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
    }
}
