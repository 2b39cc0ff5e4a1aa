// Stand-in for Minecraft 1.20.1 (host game): reads/writes the stack tag "Potion" and "CustomPotionEffects"; colours and tooltips.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static List<MobEffectInstance> getMobEffects(ItemStack stack) { return getAllEffects(stack.getTag()); }

    public static List<MobEffectInstance> getAllEffects(CompoundTag tag) {
        List<MobEffectInstance> list = new ArrayList<>(m_43577_(tag).getEffects());
        list.addAll(m_43573_(tag));
        return list;
    }

    public static List<MobEffectInstance> m_43571_(ItemStack stack) { return m_43573_(stack.getTag()); }

    public static List<MobEffectInstance> m_43573_(CompoundTag tag) {
        List<MobEffectInstance> list = new ArrayList<>();
        if (tag != null && tag.contains("CustomPotionEffects", 9)) {
            ListTag effects = tag.getList("CustomPotionEffects", 10);
            for (int i = 0; i < effects.size(); i++) {
                MobEffectInstance effect = MobEffectInstance.load(effects.getCompound(i));
                if (effect != null) list.add(effect);
            }
        }
        return list;
    }

    public static Potion m_43579_(ItemStack stack) { return m_43577_(stack.getTag()); }
    public static Potion m_43577_(CompoundTag tag) { return tag == null ? Potions.f_43598_ : Potion.byName(tag.getString("Potion")); }

    public static ItemStack m_43549_(ItemStack stack, Potion potion) { return setPotion(stack, potion); }

    public static ItemStack setPotion(ItemStack stack, Potion potion) {
        if (potion == Potions.f_43598_) stack.removeTagKey("Potion");
        else stack.getOrCreateTag().putString("Potion", BuiltInRegistries.POTION.getKey(potion).toString());
        return stack;
    }

    public static ItemStack setCustomEffects(ItemStack stack, Collection<MobEffectInstance> effects) {
        if (effects.isEmpty()) return stack;
        CompoundTag tag = stack.getOrCreateTag();
        ListTag list = tag.getList("CustomPotionEffects", 10);
        for (MobEffectInstance e : effects) list.add(e.save(new CompoundTag()));
        tag.put("CustomPotionEffects", list);
        return stack;
    }

    // Vanilla blend: each visible effect's colour weighted by amplifier + 1; 3694022 when there is none.
    public static int m_43564_(Collection<MobEffectInstance> effects) {
        if (effects.isEmpty()) return 3694022;
        float r = 0, g = 0, b = 0;
        int total = 0;
        for (MobEffectInstance e : effects) {
            if (!e.isVisible()) continue;
            int color = e.getEffect().getColor();
            int weight = e.getAmplifier() + 1;
            r += weight * (color >> 16 & 255) / 255.0F;
            g += weight * (color >> 8 & 255) / 255.0F;
            b += weight * (color & 255) / 255.0F;
            total += weight;
        }
        if (total == 0) return 0;
        return (int) (r / total * 255.0F) << 16 | (int) (g / total * 255.0F) << 8 | (int) (b / total * 255.0F);
    }

    // One line per effect ("potion.withAmplifier", "potion.withDuration" mm:ss scaled by durationFactor), or "effect.none".
    public static void m_43555_(ItemStack stack, List<Component> lines, float durationFactor) {
        List<MobEffectInstance> effects = getMobEffects(stack);
        if (effects.isEmpty()) {
            lines.add(Component.translatable("effect.none").withStyle(ChatFormatting.GRAY));
            return;
        }
        // Vanilla follows these lines with a potion.whenDrank section listing the effects'
        // attribute modifiers; this stub adds only the per-effect lines.
        for (MobEffectInstance e : effects) {
            MutableComponent line = Component.translatable(e.getDescriptionId());
            if (e.getAmplifier() > 0)
                line = Component.translatable("potion.withAmplifier", line, Component.translatable("potion.potency." + e.getAmplifier()));
            if (!e.getEffect().isInstantenous() && (e.isInfiniteDuration() || e.getDuration() > 20)) {
                Component time;
                if (e.isInfiniteDuration()) time = Component.translatable("effect.duration.infinite");
                else {
                    int seconds = (int) Math.floor(e.getDuration() * durationFactor) / 20;
                    time = Component.literal(String.format("%02d:%02d", seconds / 60, seconds % 60));
                }
                line = Component.translatable("potion.withDuration", line, time);
            }
            lines.add(line.withStyle(e.getEffect().getCategory().getTooltipFormatting()));
        }
    }
}
