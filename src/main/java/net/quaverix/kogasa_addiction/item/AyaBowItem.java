/*
 * Bow item that runs only when a player releases it. It turns the draw time into a power value
 * scaled by the stack's equipment multiplier. It then fires either a fan of firework rockets or a
 * fan of arrows, and applies the enchantments, potion ammo, pierce and ability flags read from the
 * stack. Each branch costs one durability and calls KogasaGrowthHandler.addGrowth once per
 * release. Infinity or a random no-consume roll can spare the ammo. Maximum durability is
 * delegated to KogasaEquipmentHelper.
 */
package net.quaverix.kogasa_addiction.item;

import java.util.ArrayList;
import java.util.List;

import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.entity.projectile.AyaArrowEntity;
import net.quaverix.kogasa_addiction.event.common.KogasaGrowthHandler;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.quaverix.kogasa_addiction.util.ModConfigCache;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

/**
 * Aya遊走弓：多重射击 + 生长系统。
 */
public class AyaBowItem extends BowItem implements IKogasaEquipment {

    public AyaBowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        // The helper is given the stack and the value the BowItem base reports, and returns the
        // durability cap.
        return KogasaEquipmentHelper.getMaxDamage(stack, super.getMaxDamage(stack));
    }

    @Override
    public void m_5551_(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity entity, int timeLeft) {
        // Only a player can shoot. Any other entity stops here, with no ammo used and no
        // durability lost.
        if (!(entity instanceof Player player)) {
            return;
        }
        // Infinity holds when the player's ability flag f_35937_ is set or the stack has
        // Enchantments.f_44952_. It decides whether a shot may go ahead with no ammo.
        boolean infinity = player.m_150110_().f_35937_ || stack.getEnchantmentLevel(Enchantments.f_44952_) > 0;
        ItemStack ammo = player.m_6298_(stack);

        // Draw ticks are the use duration minus the ticks left. Forge's onArrowLoose hook may
        // change this count, or return a negative value to cancel the shot.
        int charge = m_8105_(stack) - timeLeft;
        charge = ForgeEventFactory.onArrowLoose(stack, level, player, charge, !ammo.m_41619_() || infinity);
        if (charge < 0) {
            return;
        }
        // With no ammo and no infinity, the release does nothing. With infinity, a fresh
        // Items.f_42412_ stack is used, so the later code has an item to build arrows from.
        if (ammo.m_41619_() && !infinity) {
            return;
        }
        if (ammo.m_41619_()) {
            ammo = new ItemStack(Items.f_42412_);
        }

        // Very short draws are dropped. For example, multiplier 1 and 1 tick give progress 0.05,
        // and (0.0025 + 0.1) / 3 ≈ 0.034, which is below 0.1.
        float power = getCustomPowerForTime(stack, charge);
        if (power < 0.1F) {
            return;
        }

        // All spawning, sound, durability and growth happen only when level.f_46443_ is false.
        if (!level.f_46443_) {
            // ammoInfinite is true when the player flag is set or the ammo's own isInfinite check
            // against this bow passes. Only when it is false does the helper's no-consume chance
            // get compared against a value from m_188500_.
            boolean ammoInfinite = player.m_150110_().f_35937_
                    || (ammo.m_41720_() instanceof ArrowItem arrowItem && arrowItem.isInfinite(ammo, stack, player));
            boolean noConsume = false;
            if (!ammoInfinite && !player.m_150110_().f_35937_) {
                double chance = KogasaEquipmentHelper.getNoConsumeArrowChance(stack);
                if (chance > 0 && player.m_217043_().m_188500_() < chance) {
                    noConsume = true;
                }
            }

            // ---------- 烟花弹："一次松弦，全部释放" ----------
            KogasaAbilityData.AmmoType ammoType = KogasaAbilityData.getAmmoType(stack);
            // The firework mode needs a firework stack stored through KogasaAbilityData. If that
            // stack is empty, the release aborts before any ammo, durability or growth change.
            if (ammoType == KogasaAbilityData.AmmoType.FIREWORK) {
                ItemStack fireworkStack = KogasaAbilityData.getFireworkStack(stack);
                if (fireworkStack.m_41619_()) {
                    return;
                }
                int fireworkCount = KogasaEquipmentHelper.getBowArrowCount(stack);
                // Each rocket removes one ammo item unless ammo is infinite, whatever the
                // no-consume roll gave. This branch returns early, so the arrow loop below never
                // runs.
                for (int i = 0; i < fireworkCount; i++) {
                    if (!ammoInfinite && !player.m_150110_().f_35937_) {
                        // 每发射一枚消耗一个弹药
                        ammo.m_41774_(1);
                    }
                    // 每根烟花独立生成
                    FireworkRocketEntity rocket = new FireworkRocketEntity(level, fireworkStack, player,
                            player.m_20185_(), player.m_20188_() - 0.15, player.m_20189_(), true);

                    // 多发时以 8° 间隔扇形散射
                    float yawOffset = fireworkCount == 1 ? 0 : (i - (fireworkCount - 1) / 2.0F) * 8.0f;
                    // The offsets stay centred on the player's yaw. Three rockets get -8, 0 and +8
                    // degrees; four get -12, -4, +4 and +12.
                    float yaw = player.m_146908_() + yawOffset;
                    float pitch = player.m_146909_();
                    // The angles in degrees are converted by 0.017453292 (π/180) into a unit
                    // direction. Yaw 0 with pitch 0 gives (0, 0, 1).
                    float dirX = -Mth.m_14031_(yaw * 0.017453292F) * Mth.m_14089_(pitch * 0.017453292F);
                    float dirY = -Mth.m_14031_(pitch * 0.017453292F);
                    float dirZ = Mth.m_14089_(yaw * 0.017453292F) * Mth.m_14089_(pitch * 0.017453292F);

                    // The ability flags use the same persistent-data keys as the arrow loop, so
                    // rockets and arrows are marked alike.
                    if (KogasaAbilityData.hasAbility(stack, KogasaAbility.KOISHI)) {
                        rocket.getPersistentData().m_128379_("KogasaKoishiArrow", true);
                    }
                    if (KogasaAbilityData.hasAbility(stack, KogasaAbility.TENSHI)) {
                        rocket.getPersistentData().m_128379_("KogasaTenshiArrow", true);
                    }

                    // power * 1.5F is passed to m_6686_, so rockets ignore the velocity multiplier
                    // that arrows use.
                    rocket.m_6686_(dirX, dirY, dirZ, power * 1.5F, 1.0F);
                    level.m_7967_(rocket);
                }

                level.m_6263_(
                        null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11933_, SoundSource.PLAYERS,
                        1.0F, 1.2F
                );
                // Durability drops by one per release, not per rocket, and growth is added once
                // before the return.
                stack.m_41622_(1, player, user -> user.m_21190_(player.m_7655_()));
                KogasaGrowthHandler.addGrowth(stack, player);
                return;
            }

            // Ammo that is not an ArrowItem falls back to the Items.f_42412_ factory. The velocity
            // multiplier is the square root of the equipment multiplier, so a multiplier of 4
            // gives 2.
            ArrowItem arrowType = (ammo.m_41720_() instanceof ArrowItem arrowAmmo) ? arrowAmmo : (ArrowItem) Items.f_42412_;
            double multiplier = KogasaEquipmentData.getMultiplier(stack);
            int arrowCount = KogasaEquipmentHelper.getBowArrowCount(stack);
            float velocityMultiplier = (float) Math.sqrt(multiplier);

            // 解析药水效果列表（所有射出的箭共享同一份药水效果）
            List<MobEffectInstance> potionEffects = new ArrayList<>();
            // Potion effects are resolved once, from the potion id stored on the bow and not from
            // the ammo. An unknown id or an unregistered potion leaves the list empty. With the
            // CIRNO ability, a non-empty list is replaced by the result of applyCirnoPotionBoost.
            if (ammoType == KogasaAbilityData.AmmoType.POTION) {
                ResourceLocation potionId = KogasaAbilityData.getAmmoPotionId(stack);
                if (potionId != null) {
                    Potion potion = ForgeRegistries.POTIONS.getValue(potionId);
                    if (potion != null) {
                        for (MobEffectInstance effect : potion.m_43488_()) {
                            potionEffects.add(new MobEffectInstance(effect));
                        }
                    }
                }
                if (!potionEffects.isEmpty() && KogasaAbilityData.hasAbility(stack, KogasaAbility.CIRNO)) {
                    potionEffects = KogasaEquipmentHelper.applyCirnoPotionBoost(potionEffects);
                }
            }

            for (int i = 0; i < arrowCount; i++) {
                // Each arrow comes from the ammo's own ArrowItem factory and then passes through
                // customArrow. So AyaArrowItem ammo yields an AyaArrowEntity that already carries
                // the ammo's potion data.
                AbstractArrow arrow = arrowType.m_6394_(level, ammo, player);
                arrow = customArrow(arrow);

                // 穿透基础值：遊走弹取自身穿透等级，其他为 0；再叠加弓的穿透等级
                int basePierce = arrow instanceof AyaArrowEntity ? arrow.m_36796_() : 0;
                int bowPierce = KogasaEquipmentHelper.getBowPierceLevel(stack);
                int totalPierce = basePierce + bowPierce;
                if (totalPierce > 0) {
                    arrow.m_36767_((byte) totalPierce);
                }

                int powerEnch = stack.getEnchantmentLevel(Enchantments.f_44988_);
                if (powerEnch > 0) {
                    // The Power level adds level × 0.5 + 0.5 to the value read by m_36789_, so
                    // level 1 adds 1.0 and level 5 adds 3.0.
                    arrow.m_36781_(arrow.m_36789_() + powerEnch * 0.5 + 0.5);
                }
                int punch = stack.getEnchantmentLevel(Enchantments.f_44989_);
                if (punch > 0) {
                    arrow.m_36735_(punch);
                }
                if (stack.getEnchantmentLevel(Enchantments.f_44990_) > 0) {
                    arrow.m_20254_(100);
                }

                // 药水弹药模式下，为箭附加弓的药水效果
                if (arrow instanceof Arrow vanillaArrow && !potionEffects.isEmpty()) {
                    for (MobEffectInstance effect : potionEffects) {
                        vanillaArrow.m_36870_(new MobEffectInstance(effect));
                    }
                    if (!potionEffects.isEmpty()) {
                        vanillaArrow.m_36882_(PotionUtils.m_43564_(potionEffects));
                    }
                }

                // 遊走弹飞行速度高于普通弹
                float ayaSpeedBonus = (arrow instanceof AyaArrowEntity) ? 1.5f : 1.0f;
                // Example: full power 1.0 with multiplier 4 on an AyaArrowEntity gives 1 × 3 × 2 ×
                // 1.5 = 9. The spread step comes from ModConfigCache.rangedMultishotSpread and is
                // centred like the rocket fan.
                float finalVelocity = power * 3.0F * velocityMultiplier * ayaSpeedBonus;
                float yawOffset = (arrowCount == 1) ? 0 : (i - (arrowCount - 1) / 2.0F) * ModConfigCache.rangedMultishotSpread;
                arrow.m_37251_(player, player.m_146909_(), player.m_146908_() + yawOffset, 0.0F, finalVelocity, 1.0F);

                // Only an exactly full draw passes true to m_36762_. An arrow whose ammo was
                // spared gets DISALLOWED pickup, so it leaves nothing to collect. Infinite ammo
                // gets CREATIVE_ONLY.
                if (power == 1.0F) {
                    arrow.m_36762_(true);
                }
                if (noConsume) {
                    arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
                }
                if (ammoInfinite) {
                    arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                }
                if (KogasaAbilityData.hasAbility(stack, KogasaAbility.KOISHI)) {
                    arrow.getPersistentData().m_128379_("KogasaKoishiArrow", true);
                }
                if (KogasaAbilityData.hasAbility(stack, KogasaAbility.TENSHI)) {
                    arrow.getPersistentData().m_128379_("KogasaTenshiArrow", true);
                }

                level.m_7967_(arrow);
            }

            // The pitch varies with a random float from m_188501_ and rises by half the power.
            level.m_6263_(
                    null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11687_, SoundSource.PLAYERS,
                    1.0F,
                    1.0F / (level.m_213780_().m_188501_() * 0.4F + 1.2F) + power * 0.5F
            );
            // Durability and ammo are charged once per release, whatever arrowCount is, so a
            // multi-arrow volley costs one ammo item.
            stack.m_41622_(1, player, user -> user.m_21190_(player.m_7655_()));
            if (!noConsume && !ammoInfinite && !player.m_150110_().f_35937_) {
                ammo.m_41774_(1);
            }
            KogasaGrowthHandler.addGrowth(stack, player);
        }
    }

    /**
     * maxCharge is 20 ticks divided by the square root of the multiplier, so multiplier 4 gives 10
     * ticks. A 5-tick draw then gives progress 0.5 and power (0.25 + 1.0) / 3 ≈ 0.42, while 10 or
     * more ticks cap at 1.0. A multiplier of 0 makes maxCharge infinite, so power is 0.
     */
    public static float getCustomPowerForTime(ItemStack stack, int charge) {
        double multiplier = KogasaEquipmentData.getMultiplier(stack);
        float maxCharge = (float) (20.0 / Math.sqrt(multiplier));
        float progress = charge / maxCharge;
        progress = (progress * progress + progress * 2.0F) / 3.0F;
        return Math.min(progress, 1.0F);
    }
}
