// Stand-in for Minecraft 1.20.1 (host game): a living entity: health, attributes, effects, equipment, hurting and dying.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.damagesource.DamageTypes;

/**
 * Keeps health, attributes, effects and equipment, and runs hurting, death and item use with
 * vanilla's formulas but fewer Forge hooks. No LivingAttackEvent, LivingDamageEvent,
 * LivingHealEvent, LivingDropsEvent or MobEffectEvent is posted here, unlike Forge.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = createAttributes();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected float lastHurt;
    public int hurtTime;
    protected boolean dead;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = (float) attributes.getValue(Attributes.f_22276_);
    }

    // The attributes every living entity has, with vanilla defaults; subclasses add or change theirs.
    protected AttributeMap createAttributes() {
        return new AttributeMap().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_)
                .add(Attributes.f_22284_).add(Attributes.f_22285_);
    }

    public AttributeMap m_21204_() { return attributes; }

    public double getAttributeValue(Attribute attribute) {
        updateEquipmentAttributes();
        return attributes.getValue(attribute);
    }

    public double getAttributeBaseValue(Attribute attribute) { return attributes.getBaseValue(attribute); }

    // Vanilla checks this each tick: the modifiers of a stack that left a slot go, those of the one now there come.
    protected void updateEquipmentAttributes() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.EMPTY), now = getItemBySlot(slot);
            if (ItemStack.matches(old, now)) continue;
            if (!old.isEmpty()) attributes.removeAttributeModifiers(old.getAttributeModifiers(slot));
            if (!now.isEmpty()) attributes.addTransientAttributeModifiers(now.getAttributeModifiers(slot));
            lastEquipment.put(slot, now.copy());
        }
    }

    public float getHealth() { return health; }

    // Health, effects and what it holds and wears (a player's are in its inventory).
    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        super.saveWithoutId(tag).putFloat("Health", health);
        ListTag effects = new ListTag(), hands = new ListTag(), armor = new ListTag();
        for (MobEffectInstance effect : activeEffects.values()) effects.add(effect.save(new CompoundTag()));
        if (!effects.isEmpty()) tag.put("ActiveEffects", effects);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            (slot.m_20743_() == EquipmentSlot.Type.HAND ? hands : armor).add(stack.isEmpty() ? new CompoundTag() : stack.save(new CompoundTag()));
        }
        if (!(this instanceof Player)) { tag.put("HandItems", hands); tag.put("ArmorItems", armor); }
        return tag;
    }
    public float m_21223_() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.f_22276_); }
    public float m_21233_() { return getMaxHealth(); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }
    public MobType getMobType() { return MobType.UNDEFINED; }
    public MobType m_6336_() { return getMobType(); }
    public boolean isInvertedHealAndHarm() { return getMobType() == MobType.f_21641_; }

    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }

    @Override
    public boolean isPickable() { return !isRemoved(); }

    @Override
    protected void onBelowWorld() { hurt(damageSources().source(DamageTypes.FELL_OUT_OF_WORLD), 4.0F); }

    // Vanilla order: within the 10 ticks after a hit only damage above the last hit counts, and only the difference.
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        // Unlike vanilla, fire resistance does not stop fire damage in this stub, and there is no
        // shield block or knockback.
        if (f_19802_ > 10 && !source.is(DamageTypeTags.BYPASSES_COOLDOWN)) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            actuallyHurt(source, amount);
            hurtTime = 10;
        }
        if (isDeadOrDying()) die(source);
        return true;
    }

    // LivingHurtEvent first, then armour (vanilla CombatRules) and the resistance effect, then health.
    protected void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) return;
        amount = event.getAmount();
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            float armor = (float) getAttributeValue(Attributes.f_22284_);
            float toughness = 2.0F + (float) getAttributeValue(Attributes.f_22285_) / 4.0F;
            // Gives the same result as vanilla CombatRules. With armour 10, toughness 0 and 10
            // damage, the divisor is 2, so the value is max(2, min(10 - 5, 20)) = 5 and the damage
            // becomes 10 * (1 - 5/25) = 8. Resistance at amplifier 0 then makes that 8 * 20/25 =
            // 6.4.
            amount *= 1.0F - Math.max(armor * 0.2F, Math.min(armor - amount / toughness, 20.0F)) / 25.0F;
        }
        MobEffectInstance resistance = getEffect(MobEffects.f_19606_);
        if (resistance != null && !source.is(DamageTypeTags.BYPASSES_RESISTANCE))
            amount = Math.max(amount * (25 - (resistance.getAmplifier() + 1) * 5) / 25.0F, 0.0F);
        // Vanilla also takes protection enchantments and the absorption amount off before health,
        // but this stub does not.
        if (amount > 0) setHealth(health - amount);
    }

    // Posts LivingDeathEvent (cancelling keeps the entity as it is); a mob drops its loot and is removed at once, a player stays dead.
    public void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)) || isRemoved() || dead) return;
        dead = true;
        if (this instanceof Player) return;
        if (level() instanceof ServerLevel server) dropFromLootTable(server);
        // Vanilla removes a dead mob only after 20 ticks of its death animation.
        remove(RemovalReason.KILLED);
    }

    // Vanilla's death loot: the table entities/<type> rolled where the entity died.
    protected void dropFromLootTable(ServerLevel server) {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(getType());
        if (id == null) return;
        // Only the entity and its position are passed, while vanilla also passes the damage source
        // and the killers.
        var params = new LootParams.Builder(server)
                .withParameter(LootContextParams.THIS_ENTITY, this)
                .withParameter(LootContextParams.ORIGIN, position())
                .create(LootContextParamSets.ENTITY);
        for (ItemStack stack : server.getServer().getLootData().getLootTable(new ResourceLocation(
                id.getNamespace(), "entities/" + id.getPath())).getRandomItems(params))
            server.addFreshEntity(new ItemEntity(server, getX(), getY(), getZ(), stack));
    }

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }
    public boolean m_7292_(MobEffectInstance effect) { return addEffect(effect); }

    public boolean addEffect(MobEffectInstance effect, Entity source) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        // There is no canBeAffected check, so undead take poison and regeneration in this stub,
        // which vanilla refuses.
        if (old == null) {
            activeEffects.put(effect.getEffect(), effect);
            effect.getEffect().addAttributeModifiers(this, attributes, effect.getAmplifier());
            return true;
        }
        int amplifier = old.getAmplifier();
        if (!old.update(effect)) return false;
        old.getEffect().removeAttributeModifiers(this, attributes, amplifier);
        old.getEffect().addAttributeModifiers(this, attributes, old.getAmplifier());
        return true;
    }

    public boolean hasEffect(MobEffect effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance getEffect(MobEffect effect) { return activeEffects.get(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return getEffect(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public boolean removeEffect(MobEffect effect) {
        MobEffectInstance old = activeEffects.remove(effect);
        if (old != null) effect.removeAttributeModifiers(this, attributes, old.getAmplifier());
        return old != null;
    }

    @Override
    public boolean isInvisible() { return super.isInvisible() || hasEffect(MobEffects.f_19609_); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public ItemStack m_6844_(EquipmentSlot slot) { return getItemBySlot(slot); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack m_21205_() { return getMainHandItem(); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack m_21206_() { return getOffhandItem(); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(slotOf(hand)); }
    public ItemStack m_21120_(InteractionHand hand) { return getItemInHand(hand); }

    private static EquipmentSlot slotOf(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public ItemStack getProjectile(ItemStack weapon) { return ItemStack.EMPTY; }
    public ItemStack m_6298_(ItemStack weapon) { return getProjectile(weapon); }

    // Break animations are client-side drawing; nothing to do here.
    public void broadcastBreakEvent(EquipmentSlot slot) {}
    public void m_21190_(InteractionHand hand) { broadcastBreakEvent(slotOf(hand)); }

    public void swing(InteractionHand hand, boolean updateSelf) {}

    public InteractionHand getUsedItemHand() { return usedItemHand; }
    public InteractionHand m_7655_() { return usedItemHand; }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration();
        usedItemHand = hand;
    }

    // Letting go of the use key: the item's releaseUsing gets the ticks that were left.
    public void releaseUsingItem() {
        if (isUsingItem()) useItem.releaseUsing(level(), this, useItemRemaining);
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    // Cancelling LivingTickEvent skips the whole tick (as Forge does).
    @Override
    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.tick();
        updateEquipmentAttributes();
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values()))
            if (!effect.tick(this, () -> {})) removeEffect(effect.getEffect());
        if (f_19802_ > 0) f_19802_--;
        if (hurtTime > 0) hurtTime--;
        // The countdown only runs down and can pass zero. Vanilla completes the use when it
        // reaches zero (eating, drinking), but this stub never does.
        if (isUsingItem()) useItemRemaining--;
    }
}
