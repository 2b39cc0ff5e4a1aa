package net.quaverix.kogasa_addiction.event.server;

import java.util.ArrayList;
import java.util.HashMap;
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
        if (!Config.ENABLE_GROWTH.get())
            return;

        Player player = event.getEntity();
        ItemStack main = player.m_21205_();

        if (main.m_41720_() instanceof IKogasaEquipment) {
            addGrowth(main, player);
            // Marks the inventory changed so the NBT edited in place gets synced.
            player.m_150109_().m_6596_();
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!Config.ENABLE_GROWTH.get())
            return;

        Player player = event.getPlayer();
        if (player == null)
            return;

        ItemStack main = player.m_21205_();
        if (main.m_41720_() instanceof IKogasaEquipment) {
            addGrowth(main, player);
            player.m_150109_().m_6596_();
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!Config.ENABLE_GROWTH.get())
            return;

        if (event.getEntity() instanceof Player player) {
            for (EquipmentSlot slot : new EquipmentSlot[] {
                    EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
            }) {

                // Every worn Kogasa armour piece grows once per hit taken.
                ItemStack armor = player.m_6844_(slot);
                if (armor.m_41720_() instanceof IKogasaEquipment) {
                    addGrowth(armor, player);
                    player.m_150109_().m_6596_();
                }
            }
        }
    }

    @SubscribeEvent
    public static void onBlockToolModification(BlockEvent.BlockToolModificationEvent event) {
        if (!Config.ENABLE_GROWTH.get())
            return;

        // Simulated events are only previews of the tool action and must not grant growth.
        if (event.isSimulated())
            return;

        ToolAction action = event.getToolAction();
        if (action != ToolActions.HOE_TILL &&
                action != ToolActions.SHOVEL_FLATTEN &&
                action != ToolActions.AXE_STRIP) {
            return;
        }

        Player player = event.getContext().m_43723_();
        if (player == null)
            return;

        ItemStack main = player.m_21205_();
        if (!(main.m_41720_() instanceof IKogasaEquipment))
            return;

        addGrowth(main, player);
        player.m_150109_().m_6596_();
    }

    public static void addGrowth(ItemStack stack, Player player) {
        if (!KogasaEquipmentData.isGrowthUnlocked(stack))
            return;

        double growth = KogasaEquipmentData.getGrowth(stack);
        double max = Config.MAX_GROWTH.get();

        // Growth is capped at MAX_GROWTH, and the enchant check runs only when the value actually
        // rose.
        if (growth >= max)
            return;

        double oldGrowth = growth;
        growth = Math.min(growth + Config.GROWTH_PER_USE.get(), max);
        KogasaEquipmentData.setGrowth(stack, growth);

        if (growth > oldGrowth) {
            checkGrowthEnchant(stack, player);
        }
    }

    // Call this after growth has been increased
    public static void checkGrowthEnchant(ItemStack stack, Player player) {
        if (!Config.ENABLE_GROWTH_ENCHANT.get()) {
            return;
        }

        double growth = KogasaEquipmentData.getGrowth(stack);
        double perEnchant = Config.GROWTH_PER_ENCHANT.get();
        int maxEnchants = Config.MAX_GROWTH_ENCHANTS.get();

        // For example, growth 250 with 100 per enchant gives 2, then limited to
        // MAX_GROWTH_ENCHANTS. The granted counter only ever goes up, so each threshold pays out
        // once.
        int shouldHave = (int) Math.floor(growth / perEnchant);
        shouldHave = Math.min(shouldHave, maxEnchants);

        int granted = KogasaEquipmentData.getGrowthEnchantsGranted(stack);
        if (shouldHave <= granted) {
            return;
        }

        // Check if fully maxed, with no new enchantment left to add
        if (isFullyMaxed(stack) && pickRandomNewEnchantment(stack, player, EnchantmentHelper.m_44831_(stack)) == null) {
            KogasaEquipmentData.setGrowthEnchantsGranted(stack, shouldHave);
            return;
        }

        // One step at a time - gradual enchant granting
        for (int i = granted; i < shouldHave; i++) {
            boolean success = grantOrUpgradeEnchant(stack, player);
            // The counter is recorded even if the grant fails, so a failed step is never retried.
            KogasaEquipmentData.setGrowthEnchantsGranted(stack, i + 1);

            if (!success) {
                // All enchants maxed (no possible upgrade and no new slots),
                // add a failed sound feedback
                player.m_9236_().m_5594_(
                        null,
                        player.m_20183_(),
                        SoundEvents.f_11668_,
                        SoundSource.PLAYERS,
                        0.5f, 1.5f);

                player.m_5661_(
                        Component.m_237115_("message.kogasa_addiction.growth_enchant.max")
                                .m_130940_(ChatFormatting.RED),
                        true);
                break;
            }

            // Success sound feedback
            player.m_9236_().m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11887_,
                    SoundSource.PLAYERS,
                    0.8f, 1.0f);

            player.m_5661_(
                    Component.m_237115_("message.kogasa_addiction.growth_enchant")
                            .m_130940_(ChatFormatting.LIGHT_PURPLE),
                    true);
        }
    }

    // Check if all applicable enchantments are at their cap (max level + 1)
    public static boolean isFullyMaxed(ItemStack stack) {
        Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(stack);

        // If no enchantments, not fully maxed
        if (enchants.isEmpty()) {
            return false;
        }

        // Check if any enchantment can still be upgraded
        for (var entry : enchants.entrySet()) {
            // The cap is one level above the enchantment's normal maximum, for example Sharpness V
            // can reach VI.
            if (entry.getValue() < entry.getKey().m_6586_() + 1) {
                return false; // At least one can be upgraded
            }
        }

        // All enchants at their cap, no possible upgrade
        return true;
    }

    // Grant a new enchant or upgrade an existing one. Returns true if successful.
    public static boolean grantOrUpgradeEnchant(ItemStack stack, Player player) {
        Map<Enchantment, Integer> existing = EnchantmentHelper.m_44831_(stack);

        // Try to upgrade an existing enchantment
        var upgradeable = new ArrayList<Enchantment>();
        for (var entry : existing.entrySet()) {
            if (entry.getValue() < entry.getKey().m_6586_() + 1) {
                upgradeable.add(entry.getKey());
            }
        }

        // Upgrades always come before new enchantments; a new one is added only when all existing
        // ones are at the cap.
        if (!upgradeable.isEmpty()) {
            // Upgrade a random enchant
            Enchantment chosen = upgradeable.get(player.m_217043_().m_188503_(upgradeable.size()));
            int newLevel = existing.get(chosen) + 1;

            Map<Enchantment, Integer> updated = new HashMap<>(existing);
            updated.put(chosen, newLevel);
            EnchantmentHelper.m_44865_(updated, stack);
            return true;
        }

        // If we reached this point, there are no possible upgrades
        // Grant a new random enchant
        Enchantment newEnch = pickRandomNewEnchantment(stack, player, existing);
        if (newEnch == null) {
            return false; // Truly maxed: no upgrades possible and no new enchants available
        }

        int level;
        if (Config.ALLOW_MAX_LEVEL_ENCHANTS.get()) {
            // The random level falls in 1..max, never above the normal maximum. The bound is never
            // zero, because max level is at least 1.
            level = 1 + player.m_217043_().m_188503_(newEnch.m_6586_());
        } else {
            level = 1;
        }

        Map<Enchantment, Integer> updated = new HashMap<>(existing);
        updated.put(newEnch, level);
        EnchantmentHelper.m_44865_(updated, stack);
        return true;
    }

    /**
     * Pick a new random enchantment that:
     * - can apply to this stack,
     * - is not Curse,
     * - is not already on the stack,
     * - is compatible with every enchantment on the stack.
     */
    private static Enchantment pickRandomNewEnchantment(ItemStack stack, Player player,
            Map<Enchantment, Integer> existing) {
        // Build candidate pool
        var candidates = new ArrayList<Enchantment>();

        // Curses, enchantments that do not fit, ones already present and ones that clash with
        // one present are skipped.
        for (var ench : ForgeRegistries.ENCHANTMENTS) {
            if (ench.m_6589_())
                continue;
            if (!ench.m_6081_(stack))
                continue;
            if (existing.containsKey(ench))
                continue;
            if (!existing.keySet().stream().allMatch(ench::m_44695_))
                continue;

            candidates.add(ench);
        }

        if (candidates.isEmpty()) {
            return null;
        }

        return candidates.get(player.m_217043_().m_188503_(candidates.size()));
    }
}
