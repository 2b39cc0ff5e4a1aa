/*
 * Defines a throwable knife item built on TridentItem. Its attribute modifiers come from
 * KogasaEquipmentHelper. It returns 250 from getMaxDamage yet declares itself not damageable. The
 * overridden m_5551_ spawns a SakuyaKnifeEntity in place of the trident logic, but only for a
 * Player and only once the use time reaches 10. One enchantment, Enchantments.f_44957_, is kept
 * off the enchanting table.
 */
package net.quaverix.kogasa_addiction.item;

import com.google.common.collect.Multimap;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.entity.projectile.SakuyaKnifeEntity;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * 咲夜的餐刀。
 * 右键蓄力后投掷餐刀实体；不会损耗耐久。
 */
public class SakuyaKnifeItem extends TridentItem implements IKogasaEquipment {

    public SakuyaKnifeItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // Passes this item along with the slot and stack, so the shared helper decides the
        // modifiers.
        return KogasaEquipmentHelper.getAttributeModifiers(this, slot, stack);
    }

    /** 餐刀不会损耗耐久。 */
    @Override
    public int getMaxDamage(ItemStack stack) { return 250; }

    /**
     * Returning false here is what keeps the knife from wearing down; the 250 above is still what
     * getMaxDamage reports.
     */
    @Override
    public boolean isDamageable(ItemStack stack) { return false; }

    // ========================================================================
    // 投掷逻辑 —— 替代三叉戟投掷
    // ========================================================================

    @Override
    public void m_5551_(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        // Use time is m_8105_(stack) minus timeLeft: a total of 100 with timeLeft 85 gives 15,
        // enough to throw, while timeLeft 95 gives 5 and returns early.
        int useTime = this.m_8105_(stack) - timeLeft;
        if (useTime < 10) return;

        // The entity, sound and stack change happen only when level.f_46443_ is false.
        if (!level.f_46443_) {
            SakuyaKnifeEntity knife = new SakuyaKnifeEntity(level, player, stack);
            // Speed is read from config on each throw, so a changed value applies to the next one.
            float velocity = Config.SAKUYA_KNIFE_THROW_VELOCITY.get().floatValue();
            // Aims from the player's two rotation values, with 0 extra angle, the configured speed
            // and a spread argument of 1.0.
            knife.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, velocity, 1.0F);

            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, 1.0F);
            level.m_7967_(knife);

            // One item is removed from the stack only when player.m_150110_().f_35937_ is false;
            // with that flag set the stack stays whole.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
    }

    // ========================================================================
    // 附魔台限制
    // ========================================================================

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // 禁止此附魔出现在附魔台
        if (enchantment == Enchantments.f_44957_) return false;
        // Every other enchantment follows TridentItem's rule.
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }
}
