/*
 * Arrow ammo item that builds an AyaArrowEntity in place of a plain arrow, while still carrying
 * the potion data of the ammo stack over to the arrow. The factory override reads the stack's tag
 * only when one is present. The tooltip override adds the potion lines before the base tooltip's
 * own lines.
 */
package net.quaverix.kogasa_addiction.item;

import java.util.List;

import net.quaverix.kogasa_addiction.entity.projectile.AyaArrowEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Aya遊走弹药：保持 vanilla 药水弹的合药数据链，但最终返回遊走弹本体。
 */
public class AyaArrowItem extends ArrowItem {

    public AyaArrowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull AbstractArrow m_6394_(@NotNull Level level, @NotNull ItemStack stack, @NotNull LivingEntity shooter) {
        AyaArrowEntity arrow = new AyaArrowEntity(level, shooter);
        CompoundTag tag = stack.m_41783_();
        // With no tag, the arrow is returned with no effects. Otherwise both the custom effects
        // and the effects of the stack's potion are passed to m_36870_, each as a new
        // MobEffectInstance.
        if (tag != null) {
            List<MobEffectInstance> custom = PotionUtils.m_43571_(stack);
            for (MobEffectInstance effect : custom) {
                arrow.m_36870_(new MobEffectInstance(effect));
            }
            Potion potion = PotionUtils.m_43579_(stack);
            if (potion != Potions.f_43598_) {
                for (MobEffectInstance effect : potion.m_43488_()) {
                    arrow.m_36870_(new MobEffectInstance(effect));
                }
            }
            // Custom effects win for the value passed to m_36882_. The potion's own list is used
            // only when there are no custom effects, the potion is not Potions.f_43598_ and its
            // list is not empty.
            if (!custom.isEmpty()) {
                arrow.m_36882_(PotionUtils.m_43564_(custom));
            } else if (potion != Potions.f_43598_ && !potion.m_43488_().isEmpty()) {
                arrow.m_36882_(PotionUtils.m_43564_(potion.m_43488_()));
            }
        }
        return arrow;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        // The potion lines come from PotionUtils.m_43555_ with the 0.125F factor, and they are
        // added before super appends its lines.
        PotionUtils.m_43555_(stack, list, 0.125F);
        super.m_7373_(stack, level, list, flag);
    }
}
