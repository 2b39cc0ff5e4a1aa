/*
 * Raises a growth value on Kogasa equipment as a player uses it, and turns that growth into
 * enchantments. Attacks, block breaks, and the till, flatten and strip tool actions grow the
 * main-hand item; being hurt grows each worn armour piece. Every path goes through addGrowth,
 * which acts only on unlocked stacks and clamps growth to the configured maximum. Any rise calls
 * checkGrowthEnchant, which compares the grants the growth earns with the count already recorded
 * and fills the gap, one upgrade or new enchantment per grant.
 */
package net.quaverix.kogasa_addiction.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class KogasaGrowthHandler {

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (!Config.ENABLE_GROWTH.get()) return;

        Player player = event.getEntity();
        ItemStack main = player.m_21205_();
        if (main.m_41720_() instanceof IKogasaEquipment) {
            addGrowth(main, player);
            player.m_150109_().m_6596_();
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!Config.ENABLE_GROWTH.get()) return;

        Player player = event.getPlayer();
        // The event can carry no player; such a break adds no growth.
        if (player == null) return;
        ItemStack main = player.m_21205_();
        if (main.m_41720_() instanceof IKogasaEquipment)  {
            addGrowth(main, player);
            player.m_150109_().m_6596_();
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!Config.ENABLE_GROWTH.get()) return;

        if (!(event.getEntity() instanceof Player player)) return;
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD,
                EquipmentSlot.CHEST,
                EquipmentSlot.LEGS,
                EquipmentSlot.FEET
        }) {
            // Each worn piece is checked on its own, so one hit while wearing four Kogasa pieces
            // grows all four.
            ItemStack armor = player.m_6844_(slot);
            if (armor.m_41720_() instanceof IKogasaEquipment) {
                addGrowth(armor, player);
                player.m_150109_().m_6596_();
            }
        }
    }

    @SubscribeEvent
    public static void onBlockToolModification(BlockEvent.BlockToolModificationEvent event) {
        if (!Config.ENABLE_GROWTH.get()) return;

        // 忽略模拟
        if (event.isSimulated()) return;

        // 仅处理明确的成长动作: 锄头(耕地), 铲子(铲平), 斧头(剥离/去皮)
        ToolAction action = event.getToolAction();
        if (action != ToolActions.HOE_TILL && action != ToolActions.SHOVEL_FLATTEN && action != ToolActions.AXE_STRIP) {
            return;
        }

        // A context without a player ends the handler with no growth.
        Player player = event.getContext().m_43723_();
        if (player == null) return;

        ItemStack main = player.m_21205_();
        if (!(main.m_41720_() instanceof IKogasaEquipment)) return;

        addGrowth(main, player);
        player.m_150109_().m_6596_();
    }

    private static void addGrowth(ItemStack stack, Player player) {
        // Locked stacks, as judged by KogasaEquipmentData.isGrowthUnlocked, gain nothing and
        // trigger no enchant check.
        if (!KogasaEquipmentData.isGrowthUnlocked(stack)) return;

        double growth = KogasaEquipmentData.getGrowth(stack);
        double max = Config.MAX_GROWTH.get();

        if (growth >= max) return;

        double oldGrowth = growth;
        // Example: growth 0.98 with GROWTH_PER_USE 0.05 and MAX_GROWTH 1.0 gives min(1.03, 1.0) =
        // 1.0, so the last step is clipped to the cap.
        growth = Math.min(growth + Config.GROWTH_PER_USE.get(), max);
        KogasaEquipmentData.setGrowth(stack, growth);

        // 检查是否应授予成长附魔
        if (growth > oldGrowth) {
            // With a zero per-use value the growth does not rise, so this check never runs.
            checkGrowthEnchant(stack, player);
        }
    }

    /**
     * Reads growth back from the stack rather than taking it as an argument, so it sees whatever
     * addGrowth has just stored.
     */
    public static void checkGrowthEnchant(ItemStack stack, Player player) {
        if (!Config.ENABLE_GROWTH_ENCHANT.get()) return;

        double growth = KogasaEquipmentData.getGrowth(stack);
        double perEnchant = Config.GROWTH_PER_ENCHANT.get();
        int maxEnchants = Config.MAX_GROWTH_ENCHANTS.get();

        // 应授予的附魔总数
        int shouldHave = (int) Math.floor(growth / perEnchant);
        // Example: growth 0.75 with GROWTH_PER_ENCHANT 0.25 gives floor(3.0) = 3, and a cap of 2
        // lowers that to 2. With a per-enchant value of 0, positive growth divides to infinity,
        // the int cast yields Integer.MAX_VALUE, and the cap brings it back to
        // MAX_GROWTH_ENCHANTS.
        shouldHave = Math.min(shouldHave, maxEnchants);

        int granted = KogasaEquipmentData.getGrowthEnchantsGranted(stack);
        // This also returns when the cap has dropped below the number already granted.
        if (shouldHave <= granted) return;

        // If nothing can be upgraded or added the counter is advanced anyway, so these grants are
        // not retried on every later use.
        if (isFullyMaxed(stack) && pickRandomNewEnchantment(stack, player, EnchantmentHelper.m_44831_(stack)) == null) {
            // isFullyMaxed is false for an unenchanted stack, so such a stack skips this shortcut
            // even when no enchantment fits. It then goes to the loop, which stops after one
            // failed grant.
            KogasaEquipmentData.setGrowthEnchantsGranted(stack, shouldHave);
            return;
        }

        // 需要补差的附魔
        for (int i = granted; i < shouldHave; i++) {
            boolean success = grantOrUpgradeEnchant(stack, player);
            // The counter advances before the result is checked, so a failed attempt still uses up
            // its grant. After a failure the loop breaks and leaves any remaining grants for a
            // later call.
            KogasaEquipmentData.setGrowthEnchantsGranted(stack, i + 1);
            if (!success) {
                // A failure plays one sound and shows the growth_enchant.max message. Each success
                // plays its own sound and message, so several grants in one call repeat them.
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.5F, 1.5F);
                player.m_5661_(Component.m_237115_("message.kogasa_addiction.growth_enchant.max")
                        .m_130940_(ChatFormatting.RED), true);
                break;
            } else {
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.8F, 1.0F);
                player.m_5661_(Component.m_237115_("message.kogasa_addiction.growth_enchant")
                        .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
            }
        }
    }

    /**
     * True only when at least one enchantment is present and every one is at or above m_6586_() +
     * 1. This is the same threshold grantOrUpgradeEnchant uses to pick upgrades, so a true result
     * means no upgrade is available.
     */
    public static boolean isFullyMaxed(ItemStack stack) {
        Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(stack);
        if (enchants.isEmpty()) {
            return false; // 没有附魔时不算满级
        }

        for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
            Enchantment ench = entry.getKey();
            int currentLevel = entry.getValue();
            if (currentLevel < ench.m_6586_() + 1) {
                return false; // 至少有一项可升级
            }
        }
        return true; // 所有附魔均已达到最大等级 + 1(或更高)
    }

    /**
     * Prefers an upgrade: it picks uniformly among enchantments below m_6586_() + 1 and raises one
     * by a single level. Only when none qualify does it add a new enchantment. Both branches pass
     * the whole updated map to EnchantmentHelper.m_44865_, and the method returns false only when
     * neither branch applies.
     */
    public static boolean grantOrUpgradeEnchant(ItemStack stack, Player player) {
        Map<Enchantment, Integer> existing = EnchantmentHelper.m_44831_(stack);

        // 优先尝试升级一个现有附魔
        List<Enchantment> upgradeable = new ArrayList<>();
        for (Map.Entry<Enchantment, Integer> entry : existing.entrySet()) {
            if (entry.getValue() < entry.getKey().m_6586_() + 1) {
                upgradeable.add(entry.getKey());
            }
        }

        if (!upgradeable.isEmpty()) {
            Enchantment chosen = upgradeable.get(player.m_217043_().m_188503_(upgradeable.size()));
            // Example: a level 3 enchantment whose m_6586_() is 3 sits below the threshold of 4
            // and becomes level 4.
            int newLevel = existing.get(chosen) + 1;
            // The map read from the stack is copied before the change rather than edited in place.
            Map<Enchantment, Integer> updated = new HashMap<>(existing);
            updated.put(chosen, newLevel);
            EnchantmentHelper.m_44865_(updated, stack);
            return true;
        }

        // 否则尝试添加一个当前未拥有的新附魔
        Enchantment newEnch = pickRandomNewEnchantment(stack, player, existing);
        if (newEnch == null) {
            return false; // 没有可授予的兼容附魔
        }

        int level;
        if (Config.ALLOW_MAX_LEVEL_ENCHANTS.get()) {
            level = 1 + player.m_217043_().m_188503_(newEnch.m_6586_());
        } else {
            // With the option off, a new enchantment always starts at 1 and rises only through
            // later upgrades.
            level = 1;
        }
        Map<Enchantment, Integer> updated = new HashMap<>(existing);
        updated.put(newEnch, level);
        EnchantmentHelper.m_44865_(updated, stack);
        return true;
    }

    /**
     * Returns null when no registered enchantment passes every filter; otherwise it returns one
     * survivor picked uniformly.
     */
    private static Enchantment pickRandomNewEnchantment(ItemStack stack, Player player, Map<Enchantment, Integer> existing) {
        List<Enchantment> candidates = new ArrayList<>();
        for (Enchantment ench : ForgeRegistries.ENCHANTMENTS) {
            if (ench.m_6589_()) continue;
            if (!ench.m_6081_(stack)) continue;
            // 排除已有的附魔
            if (existing.containsKey(ench)) continue;
            // Each candidate must pass m_44695_ against every enchantment already on the stack.
            // With an empty map, allMatch is trivially true, so only the first two filters apply.
            if (!existing.keySet().stream().allMatch(ench::m_44695_)) continue;
            candidates.add(ench);
        }
        if (candidates.isEmpty()) return null;
        return candidates.get(player.m_217043_().m_188503_(candidates.size()));
    }
}
