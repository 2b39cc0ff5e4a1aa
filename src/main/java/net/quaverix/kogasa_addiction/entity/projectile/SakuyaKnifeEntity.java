package net.quaverix.kogasa_addiction.entity.projectile;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.entity.ModEntities;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import org.jetbrains.annotations.NotNull;

/**
 * Trident subclass. The stored stack carries reinforcement and growth data that decides both the
 * break chance on pickup and the extra hit damage.
 */
public class SakuyaKnifeEntity extends ThrownTrident {

    public SakuyaKnifeEntity(EntityType<? extends SakuyaKnifeEntity> type, Level level) {
        super(type, level);
        // 穿透等级取自配置
        this.m_36767_(Config.SAKUYA_KNIFE_BASE_PIERCE.get().byteValue());
    }

    public SakuyaKnifeEntity(Level level, LivingEntity shooter, ItemStack knifeItem) {
        // Through the entity-type constructor, so a thrown knife gets its pierce level too.
        this(ModEntities.SAKUYA_KNIFE_ENTITY.get(), level);
        this.m_5602_(shooter);

        // 基础位置设置
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());

        // 基础数据设置
        ItemStack single = knifeItem.m_41777_();
        // Only one knife is stored, whatever the size of the thrown stack.
        single.m_41764_(1);
        this.f_37555_ = single;
        this.m_20242_(true);

        // 设置忠诚附魔
        int loyaltyLevel = knifeItem.getEnchantmentLevel(Enchantments.f_44955_);
        // Loyalty is written to synced data only when the level is above zero. The cast to byte
        // cuts off levels above 127.
        if (loyaltyLevel > 0) {
            this.f_19804_.m_135381_(f_37558_, (byte) loyaltyLevel);
        }
    }

    // 物品掉落逻辑
    @Override
    protected @NotNull ItemStack m_7941_() {
        ItemStack originStack = this.f_37555_;
        // With an empty stored stack, a plain new knife is returned and the break roll is skipped.
        if (originStack.m_41619_()) {
            return new ItemStack(ModItems.SAKUYA_KNIFE.get());
        }

        // 获取强化和成长数值
        int re = KogasaEquipmentData.getReinforcements(originStack);
        double growth = KogasaEquipmentData.getGrowth(originStack);

        // 使用配置化的破损率计算公式
        double baseChance = Config.SAKUYA_KNIFE_BASE_BREAK_CHANCE.get();
        double reduction = Config.SAKUYA_KNIFE_BREAK_REDUCTION.get();
        // Example: base 0.3, reduction 0.05, re 2, growth 1 gives 0.3 - 0.1 - 0.05 = 0.15. The max
        // keeps the chance from going below 0.
        double finalChance = Math.max(0, baseChance - (re * reduction) - (growth * reduction));

        if (this.f_19796_.m_188500_() < finalChance) {
            ItemStack broken = new ItemStack(ModItems.BROKEN_SAKUYA_KNIFE.get());

            // 只有当原物品确实有NBT且不为空时才复制
            if (originStack.m_41783_() != null && originStack.m_41782_()) {
                broken.m_41751_(originStack.m_41783_().m_6426_());
            }

            broken.m_41764_(1);
            return broken;
        }

        // Copies the stack, so the returned item does not share the entity's stack.
        ItemStack result = originStack.m_41777_();
        result.m_41764_(1);
        return result;
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult result) {
        super.m_5790_(result);
        // Thrown with no gravity; after bouncing off the target it falls as a trident does.
        this.m_20242_(false);

        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();

        if (owner instanceof LivingEntity livingOwner) {
            ItemStack knifeStack = this.f_37555_; // 直接使用存储的物品堆栈
            if (knifeStack.m_41619_()) {
                return;
            }

            // 计算总伤害倍率
            double multiplier = KogasaEquipmentHelper.getTotalMultiplier(knifeStack);

            // Only multipliers above 1 add damage. Values of 1 or below never reduce the normal
            // hit.
            if (multiplier > 1.0) {
                // 计算额外伤害（基础伤害 * (倍率 - 1.0)）
                float baseDamage = Config.SAKUYA_KNIFE_BASE_DAMAGE.get().floatValue();
                // Example: base damage 8 and multiplier 1.5 give 8 × 0.5 = 4 extra damage, on top
                // of what the parent hit already did.
                float extraDamage = (float) (baseDamage * (multiplier - 1.0));

                if (extraDamage > 0) {
                    // 创建伤害源时指定伤害来源为投射物和射击者
                    DamageSource source = this.m_269291_().m_269525_(this, owner);
                    // A second, separate damage call. The hurt cooldown of the parent hit is
                    // cleared first, or it would block all of the extra damage up to that hit's
                    // amount.
                    target.f_19802_ = 0;
                    target.m_6469_(source, extraDamage);
                }
            }
        }
    }
}
