/*
 * Changes CrossbowItem behaviour in three places for stacks whose item implements
 * IKogasaEquipment. At the head of performShooting it adds growth for a Player shooter. In
 * shootProjectile it replaces the addFreshEntity call, so each arrow can gain pierce, speed,
 * potion effects, a pickup rule and ability tags, or be swapped for a fan of firework rockets. At
 * the return of getChargeDuration it divides the charge time by the square root of the stack's
 * multiplier. Other items and non-arrow entities pass through unchanged.
 */
package net.quaverix.kogasa_addiction.mixin;

import java.util.ArrayList;
import java.util.List;

import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.entity.projectile.AyaArrowEntity;
import net.quaverix.kogasa_addiction.event.common.KogasaGrowthHandler;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.quaverix.kogasa_addiction.util.ModConfigCache;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 弩系统 Mixin——拦截射击、箭矢加速与蓄力时间修改。
 */
@Mixin(CrossbowItem.class)
public class CrossbowMixin {

    // ========================================================================
    // performShooting —— 射击时增加成长值
    // ========================================================================

    @Inject(
            method = "performShooting",
            at = @At("HEAD")
    )
    private static void kogasa$onShoot(
            Level level,
            LivingEntity shooter,
            InteractionHand hand,
            ItemStack stack,
            float velocity,
            float inaccuracy,
            CallbackInfo ci
    ) {
        // Growth is added at the head, before any projectile is created, and only when
        // level.f_46443_ is false.
        if (level.f_46443_) return;
        if (!(stack.m_41720_() instanceof IKogasaEquipment)) return;

        if (shooter instanceof Player player) {
            KogasaGrowthHandler.addGrowth(stack, player);
        }
    }

    // ========================================================================
    // shootProjectile —— 加速箭矢、穿透、弹药类型与能力标签
    // ========================================================================

    @Redirect(
            method = "shootProjectile",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"
            )
    )
    private static boolean kogasa$modifyArrow(
            Level level,
            Entity entity,
            Level pLevel,
            LivingEntity pShooter,
            InteractionHand pHand,
            ItemStack pCrossbowStack,
            ItemStack pProjectile,
            float pShootAngle,
            boolean pIsCreative,
            float pVelocity,
            float pInaccuracy,
            float pYawOffset
    ) {
        // Entities that are not arrows are added exactly as the vanilla call would add them.
        if (!(entity instanceof AbstractArrow arrow)) {
            return level.m_7967_(entity);
        }

        // 非本模组装备——直接放行
        if (!(pCrossbowStack.m_41720_() instanceof IKogasaEquipment)) {
            return level.m_7967_(entity);
        }

        // 穿透等级 = 文文箭自带的穿透等级 + 弩的穿透等级
        int basePierce = (arrow instanceof AyaArrowEntity) ? arrow.m_36796_() : 0;
        int bowPierce = KogasaEquipmentHelper.getBowPierceLevel(pCrossbowStack);
        // An AyaArrowEntity with pierce 1 on a bow with 2 gives 3. A total of 0 leaves the arrow's
        // own value untouched.
        int totalPierce = basePierce + bowPierce;
        if (totalPierce > 0) {
            arrow.m_36767_((byte) totalPierce);
        }

        double multiplier = KogasaEquipmentData.getMultiplier(pCrossbowStack);
        // Speed scales with the square root of the multiplier: 4.0 gives 2.0, and an
        // AyaArrowEntity raises that to 3.0. A factor of 1.0 or less skips the change, so the
        // arrow is never slowed.
        double speedFactor = Math.sqrt(multiplier);
        if (arrow instanceof AyaArrowEntity) {
            speedFactor *= 1.5;
        }

        if (speedFactor > 1.0) {
            arrow.m_20256_(arrow.m_20184_().m_82490_(speedFactor));
        }

        // 弹药类型分发
        KogasaAbilityData.AmmoType ammoType = KogasaAbilityData.getAmmoType(pCrossbowStack);
        // In FIREWORK mode the arrow is never added to the world; only its position is used as the
        // launch point. Returning false when no firework stack is stored means nothing spawns for
        // this shot.
        if (ammoType == KogasaAbilityData.AmmoType.FIREWORK) {
            ItemStack fireworkStack = KogasaAbilityData.getFireworkStack(pCrossbowStack);
            if (!fireworkStack.m_41619_()) {
                // 按弩的箭数发射多枚烟花，呈扇形散开
                int fireworkCount = KogasaEquipmentHelper.getBowArrowCount(pCrossbowStack);
                float spread = ModConfigCache.rangedMultishotSpread;
                for (int i = 0; i < fireworkCount; i++) {
                    FireworkRocketEntity rocket = new FireworkRocketEntity(
                            level, fireworkStack, pShooter,
                            arrow.m_20185_(), arrow.m_20186_(), arrow.m_20189_(), true);

                    // Rockets fan out evenly around the shooter's yaw: 3 rockets with a spread of
                    // 10 get offsets of -10, 0 and 10, and 2 rockets get -5 and 5.
                    float yawOffset = (fireworkCount == 1) ? 0.0f : (i - (fireworkCount - 1) / 2.0f) * spread;
                    float yaw = pShooter.m_146908_() + yawOffset;
                    float pitch = pShooter.m_146909_();
                    // Degrees are converted to radians, and the vector is built from the shooter's
                    // yaw and pitch, not from the arrow's motion.
                    float fx = -Mth.m_14031_(yaw * ((float) Math.PI / 180F)) * Mth.m_14089_(pitch * ((float) Math.PI / 180F));
                    float fy = -Mth.m_14031_(pitch * ((float) Math.PI / 180F));
                    float fz = Mth.m_14089_(yaw * ((float) Math.PI / 180F)) * Mth.m_14089_(pitch * ((float) Math.PI / 180F));

                    // 传递能力标签
                    if (KogasaAbilityData.hasAbility(pCrossbowStack, KogasaAbility.KOISHI)) {
                        rocket.getPersistentData().m_128379_("KogasaKoishiArrow", true);
                    }
                    if (KogasaAbilityData.hasAbility(pCrossbowStack, KogasaAbility.TENSHI)) {
                        rocket.getPersistentData().m_128379_("KogasaTenshiArrow", true);
                    }

                    // Rocket speed is the vanilla velocity times 1.5 times speedFactor, so the
                    // multiplier and any AyaArrowEntity boost carry over.
                    rocket.m_6686_(fx, fy, fz, pVelocity * 1.5F * (float) speedFactor, pInaccuracy);
                    level.m_7967_(rocket);
                }
                // One sound plays for the whole volley, after all rockets are added.
                level.m_6263_(null, pShooter.m_20185_(), pShooter.m_20186_(), pShooter.m_20189_(),
                        SoundEvents.f_11933_, SoundSource.PLAYERS, 1.0F, 1.2F);
                return true;
            }
            return false;
        }

        // 药水弹药：为箭附加药水效果
        if (ammoType == KogasaAbilityData.AmmoType.POTION) {
            ResourceLocation potionId = KogasaAbilityData.getAmmoPotionId(pCrossbowStack);
            if (potionId != null) {
                Potion potion = ForgeRegistries.POTIONS.getValue(potionId);
                if (potion != null) {
                    // Each effect is wrapped in a new MobEffectInstance before the CIRNO boost
                    // runs.
                    List<MobEffectInstance> effects = new ArrayList<>();
                    for (var effect : potion.m_43488_()) {
                        effects.add(new MobEffectInstance(effect));
                    }
                    if (!effects.isEmpty() && KogasaAbilityData.hasAbility(pCrossbowStack, KogasaAbility.CIRNO)) {
                        effects = KogasaEquipmentHelper.applyCirnoPotionBoost(effects);
                    }
                    // Effects are attached only when the projectile is an Arrow; other
                    // AbstractArrow types get nothing from this branch.
                    if (arrow instanceof Arrow vanillaArrow) {
                        for (MobEffectInstance effect : effects) {
                            vanillaArrow.m_36870_(new MobEffectInstance(effect));
                        }
                        if (!effects.isEmpty()) {
                            vanillaArrow.m_36882_(PotionUtils.m_43564_(effects));
                        }
                    }
                }
            }
        }

        // 不消耗弹药时，射出的箭不可拾取
        if (pCrossbowStack.m_41784_().m_128471_("KogasaNoConsume")) {
            arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        }

        // 能力标签
        if (KogasaAbilityData.hasAbility(pCrossbowStack, KogasaAbility.KOISHI)) {
            // The ability tags use the same persistent-data keys as the rockets above.
            arrow.getPersistentData().m_128379_("KogasaKoishiArrow", true);
        }
        if (KogasaAbilityData.hasAbility(pCrossbowStack, KogasaAbility.TENSHI)) {
            arrow.getPersistentData().m_128379_("KogasaTenshiArrow", true);
        }

        // The arrow is added last, after every change above, so it enters the world already
        // modified.
        return level.m_7967_(entity);
    }

    // ========================================================================
    // getChargeDuration —— 蓄力时间基于倍率缩短
    // ========================================================================

    @Inject(
            method = "getChargeDuration",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void kogasa$modifyChargeDuration(
            ItemStack stack,
            CallbackInfoReturnable<Integer> cir
    ) {
        if (!(stack.m_41720_() instanceof IKogasaEquipment)) return;

        // Charge time is divided by sqrt(multiplier) and truncated: 25 with a multiplier of 4
        // gives 12. The result is never below 1, and a multiplier under 1 makes the charge longer.
        int original = cir.getReturnValue();
        double multiplier = KogasaEquipmentData.getMultiplier(stack);
        int modified = (int) (original / Math.sqrt(multiplier));
        cir.setReturnValue(Math.max(modified, 1));
    }
}
