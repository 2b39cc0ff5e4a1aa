// Stand-in for Minecraft 1.20.1 (host game): the arrow, plain or carrying a potion and custom effects.
package net.minecraft.world.entity.projectile;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

/**
 * This class has no tick, unlike the game, which clears custom effects from an arrow after 600
 * ticks in the ground.
 */
public class Arrow extends AbstractArrow {
    private Potion potion = Potions.f_43598_;
    private final Set<MobEffectInstance> effects = new LinkedHashSet<>();
    private int color = -1;
    private boolean fixedColor;

    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    public Arrow(Level level, double x, double y, double z) {
        super(EntityType.ARROW, x, y, z, level);
    }

    public Arrow(Level level, LivingEntity shooter) {
        super(EntityType.ARROW, shooter, level);
    }

    // A tipped arrow stack gives its potion, custom effects and colour; a plain one clears them.
    public void setEffectsFromItem(ItemStack stack) {
        potion = PotionUtils.m_43579_(stack);
        effects.clear();
        for (MobEffectInstance effect : PotionUtils.m_43571_(stack)) effects.add(new MobEffectInstance(effect));
        CompoundTag tag = stack.getTag();
        fixedColor = tag != null && tag.contains("CustomPotionColor", 99);
        if (fixedColor) color = tag.getInt("CustomPotionColor");
    }

    public void addEffect(MobEffectInstance effect) { effects.add(effect); }
    public void m_36870_(MobEffectInstance effect) { addEffect(effect); }

    public void setFixedColor(int color) {
        this.color = color;
        fixedColor = true;
    }

    public void m_36882_(int color) { setFixedColor(color); }

    // Vanilla: the fixed colour, else the mixed colour of the potion and effects; -1 for a plain arrow.
    public int getColor() {
        if (fixedColor) return color;
        if (potion == Potions.f_43598_ && effects.isEmpty()) return -1;
        java.util.List<MobEffectInstance> all = new java.util.ArrayList<>(potion.m_43488_());
        all.addAll(effects);
        return PotionUtils.m_43564_(all);
    }

    // The potion's effects last an eighth as long from an arrow; custom effects apply as they are.
    @Override
    protected void doPostHurtEffects(LivingEntity target) {
        for (MobEffectInstance e : potion.m_43488_())
            target.addEffect(new MobEffectInstance(e.getEffect(), Math.max(e.getDuration() / 8, 1), e.getAmplifier(), e.isAmbient(),
                    e.isVisible()), getOwner());
        for (MobEffectInstance e : effects) target.addEffect(new MobEffectInstance(e), getOwner());
    }

    /**
     * Nothing reads these keys back, so a reloaded arrow loses potion, colour and effects, unlike
     * the game.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (potion != Potions.f_43598_) tag.putString("Potion", BuiltInRegistries.POTION.getKey(potion).toString());
        if (fixedColor) tag.putInt("Color", color);
        if (!effects.isEmpty()) {
            ListTag list = new ListTag();
            for (MobEffectInstance e : effects) list.add(e.save(new CompoundTag()));
            tag.put("CustomPotionEffects", list);
        }
    }

    // A plain arrow, or a tipped arrow keeping the potion, the effects and a fixed colour.
    @Override
    protected ItemStack m_7941_() {
        if (effects.isEmpty() && potion == Potions.f_43598_) return new ItemStack(Items.f_42412_);
        ItemStack stack = new ItemStack(Items.TIPPED_ARROW);
        PotionUtils.setPotion(stack, potion);
        PotionUtils.setCustomEffects(stack, effects);
        if (fixedColor) stack.getOrCreateTag().putInt("CustomPotionColor", color);
        return stack;
    }
}
