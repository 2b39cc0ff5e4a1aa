/*
 * Grows Kogasa equipment through use. Four Forge event handlers (attack, block break, taking
 * damage, tool modification) each find the Kogasa item involved, which is the main-hand item or
 * each worn armor piece. When the level is not the client side, they call addGrowth, and they then
 * mark the player's inventory as changed. addGrowth raises the stack's stored growth by a
 * configured step up to a configured cap. checkGrowthEnchant then works out how many enchantments
 * that growth has earned and calls grantOrUpgradeEnchant once for each one still owed. That method
 * raises a random existing enchantment, or adds a random new one chosen by
 * pickRandomNewEnchantment, and the grant count is kept in the stack's data.
 */
package net.quaverix.kogasa_addiction.event.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.item.SakuyaKnifeItem;
import net.quaverix.kogasa_addiction.util.KogasaAdvancementHelper;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Event handler for Kogasa equipment growth system
 *
 * Equipment grows through continued use:
 * - Attack entities: +GROWTH_PER_USE
 * - Break blocks: +GROWTH_PER_USE
 * - Take damage: +GROWTH_PER_USE
 * - Use tools (hoe/shovel/axe): +GROWTH_PER_USE
 *
 * Growth effects:
 * - Growth enchantments are granted at thresholds
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KogasaGrowthHandler {

    /**
     * Handle attack events for growth
     */
    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (!Config.ENABLE_GROWTH.get()) return;

        Player player = event.getEntity();
        ItemStack main = player.m_21205_();

        if (main.m_41720_() instanceof IKogasaEquipment) {
            // Growth is written only when the level is not the client side. The inventory is
            // marked changed after either branch.
            if (!player.m_9236_().f_46443_) {
                addGrowth(main, player);
            }
            player.m_150109_().m_6596_();
        }
    }

    /**
     * Handle block break events for growth
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!Config.ENABLE_GROWTH.get()) return;

        Player player = event.getPlayer();
        // A break event can carry no player, and then nothing grows.
        if (player == null) return;

        ItemStack main = player.m_21205_();

        if (main.m_41720_() instanceof IKogasaEquipment) {
            if (!player.m_9236_().f_46443_) {
                addGrowth(main, player);
            }
            player.m_150109_().m_6596_();
        }
    }

    /**
     * Handle damage events for growth
     */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!Config.ENABLE_GROWTH.get()) return;

        if (event.getEntity() instanceof Player player) {
            // Each armor slot is handled on its own, so one hit on a player wearing four Kogasa
            // pieces adds growth to all four and marks the inventory changed up to four times.
            // Held items are not checked here.
            for (EquipmentSlot slot : new EquipmentSlot[]{
                    EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                    EquipmentSlot.LEGS, EquipmentSlot.FEET}) {

                ItemStack armor = player.m_6844_(slot);
                if (armor.m_41720_() instanceof IKogasaEquipment) {
                    if (!player.m_9236_().f_46443_) {
                        addGrowth(armor, player);
                    }
                    player.m_150109_().m_6596_();
                }
            }
        }
    }

    /**
     * Handle tool modification events for growth (Hoe till, Shovel flatten, Axe strip)
     */
    @SubscribeEvent
    public static void onBlockToolModification(BlockEvent.BlockToolModificationEvent event) {
        if (!Config.ENABLE_GROWTH.get()) return;

        // Only process the "do" action (not simulation)
        if (event.isSimulated()) return;

        // Only tilling, flattening and stripping count. Any other tool action returns before the
        // held item is looked at.
        ToolAction action = event.getToolAction();
        if (action != ToolActions.HOE_TILL &&
            action != ToolActions.SHOVEL_FLATTEN &&
            action != ToolActions.AXE_STRIP) {
            return;
        }

        // The use context may hold no player, and then the event adds no growth.
        Player player = event.getContext().m_43723_();
        if (player == null) return;

        ItemStack main = player.m_21205_();

        if (main.m_41720_() instanceof IKogasaEquipment) {
            if (!player.m_9236_().f_46443_) {
                addGrowth(main, player);
            }
            player.m_150109_().m_6596_();
        }
    }

    /**
     * Add growth to equipment
     */
    public static void addGrowth(ItemStack stack, Player player) {
        // A stack whose growth is still locked, or already at the cap, gets no write and no
        // advancement check.
        if (!KogasaEquipmentData.isGrowthUnlocked(stack)) return;

        double growth = KogasaEquipmentData.getGrowth(stack);
        double max = Config.MAX_GROWTH.get();
        if (growth >= max) return;

        double oldGrowth = growth;
        // Example: growth 98, step 5 and max 100 give min(103, 100) = 100, so the last step can be
        // smaller than GROWTH_PER_USE.
        growth = Math.min(growth + Config.GROWTH_PER_USE.get(), max);
        KogasaEquipmentData.setGrowth(stack, growth);

        // 成长增加时检查成长附魔
        if (growth > oldGrowth) {
            // With a step of zero, growth does not rise and this check is skipped.
            checkGrowthEnchant(stack, player);
        }

        // Trigger advancement check for master_growth on growth changes
        // Equipment may already meet other advancement conditions (reinforcements, abilities)
        // but master_growth requires growth percentage to be met
        if (player instanceof ServerPlayer sp) {
            KogasaAdvancementHelper.checkAndGrant(sp, stack);
        }
    }

    /**
     * 成长时检查附魔
     * 每达到一个成长阈值，赋予或升级一个附魔，数量受配置上限限制
     */
    public static void checkGrowthEnchant(ItemStack stack, Player player) {
        if (!Config.ENABLE_GROWTH_ENCHANT.get()) return;

        double growth = KogasaEquipmentData.getGrowth(stack);
        double perEnchant = Config.GROWTH_PER_ENCHANT.get();
        int maxEnchants = Config.MAX_GROWTH_ENCHANTS.get();

        // Example: growth 250 with 100 per enchant gives floor(2.5) = 2. With maxEnchants set to
        // 1, shouldHave is cut to 1.
        int shouldHave = (int) Math.floor(growth / perEnchant);
        shouldHave = Math.min(shouldHave, maxEnchants);

        // The stored count of past grants makes the loop cover only the gap, so repeated calls at
        // the same growth add nothing.
        int granted = KogasaEquipmentData.getGrowthEnchantsGranted(stack);
        if (shouldHave <= granted) return;

        for (int i = granted; i < shouldHave; i++) {
            boolean success = grantOrUpgradeEnchant(stack, player);
            // On the first failure the loop plays a failure sound, shows a red message and stops.
            // The granted count stays at its last success, so a later growth gain tries again.
            if (!success) {
                player.m_9236_().m_5594_(null, player.m_20183_(),
                        SoundEvents.f_11668_, SoundSource.PLAYERS, 0.5f, 1.5f);
                player.m_5661_(
                        Component.m_237115_("message.kogasa_addiction.growth_enchant.max")
                                .m_130940_(ChatFormatting.RED), true);
                break;
            }

            // The count is saved after each success, so it matches the number of grants actually
            // made even if a later one fails.
            KogasaEquipmentData.setGrowthEnchantsGranted(stack, i + 1);
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11887_, SoundSource.PLAYERS, 0.8f, 1.0f);
            player.m_5661_(
                    Component.m_237115_("message.kogasa_addiction.growth_enchant")
                            .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        }
    }

    /**
     * 检查物品的所有附魔是否已达到最大等级 + 1
     */
    public static boolean isFullyMaxed(ItemStack stack) {
        // Uses the same test as grantOrUpgradeEnchant. An item with no enchantments counts as not
        // maxed. Otherwise every enchantment must be at least one level above its own max, so an
        // enchantment with max 5 needs level 6.
        Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(stack);
        if (enchants.isEmpty()) return false; // 无附魔时按空槽处理

        for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
            if (entry.getValue() < entry.getKey().m_6586_() + 1) {
                return false; // 有附魔未达最大值
            }
        }
        return true; // 所有附魔均已拉满
    }

    /**
     * 核心逻辑：升级或赋予新附魔
     *
     * @return true 表示成功赋予/升级，false 表示无可用附魔
     */
    public static boolean grantOrUpgradeEnchant(ItemStack stack, Player player) {
        Map<Enchantment, Integer> existing = EnchantmentHelper.m_44831_(stack);

        // 1. 收集所有可升级附魔（当前等级 < 最大等级 + 1），允许突破原版限制
        List<Enchantment> upgradeable = new ArrayList<>();
        // Any enchantment below its max level plus one can be raised. For example, one with max 3
        // can go up to 4 and then stops.
        for (Map.Entry<Enchantment, Integer> entry : existing.entrySet()) {
            if (entry.getValue() < entry.getKey().m_6586_() + 1) {
                upgradeable.add(entry.getKey());
            }
        }

        // 2. 如有可升级附魔，随机选一个升级
        if (!upgradeable.isEmpty()) {
            // Upgrades come before new enchantments, so a new one is added only after every
            // existing one has reached its raised cap. The pick is uniform and uses the player's
            // random source.
            Enchantment chosen = upgradeable.get(
                    player.m_217043_().m_188503_(upgradeable.size()));
            int newLevel = existing.get(chosen) + 1;
            Map<Enchantment, Integer> updated = new HashMap<>(existing);
            updated.put(chosen, newLevel);
            // The copied map, with only the chosen level changed, is written back as the stack's
            // full enchantment set.
            EnchantmentHelper.m_44865_(updated, stack);
            return true;
        }

        // 3. 无可升级附魔，从池内随机选一个未拥有的新附魔
        Enchantment newEnch = pickRandomNewEnchantment(stack, player, existing);
        if (newEnch == null) {
            return false; // 完全无可用新附魔
        }

        int level;
        // With this option on, the level is uniform from 1 to the enchantment's max. For example,
        // max 4 gives nextInt(4) in 0..3, plus 1. Math.max keeps the bound at least 1, so nextInt
        // never gets zero.
        if (Config.ALLOW_MAX_LEVEL_ENCHANTS.get()) {
            int maxLevel = Math.max(1, newEnch.m_6586_());
            level = 1 + player.m_217043_().m_188503_(maxLevel);
        } else {
            level = 1;
        }
        Map<Enchantment, Integer> updated = new HashMap<>(existing);
        updated.put(newEnch, level);
        EnchantmentHelper.m_44865_(updated, stack);
        return true;
    }

    /**
     * 从池内随机选取一个未拥有的兼容附魔
     */
    private static Enchantment pickRandomNewEnchantment(ItemStack stack, Player player,
            Map<Enchantment, Integer> existing) {
        List<Enchantment> candidates = new ArrayList<>();
        // Scans every registered enchantment. A candidate must be able to go on this item and not
        // already be on it.
        for (Enchantment ench : ForgeRegistries.ENCHANTMENTS) {
            // Treasure-only enchantments are skipped, as are ones that cannot go on this item, that
            // it already has, or that clash with one it has.
            if (ench.m_6589_()) continue;
            if (!ench.m_6081_(stack)) continue;
            if (existing.containsKey(ench)) continue;
            // allMatch is true on an empty map, so a stack with no enchantments faces no clash
            // test.
            if (!existing.keySet().stream().allMatch(ench::m_44695_)) continue;
            // Sakuya knife never receives this enchantment
            if (stack.m_41720_() instanceof SakuyaKnifeItem && ench == Enchantments.f_44957_) continue;
            // This enchantment is never newly granted
            if (ench == Enchantments.f_44985_ &&
                !existing.containsKey(Enchantments.f_44985_)) continue;
            candidates.add(ench);
        }
        // A null result tells grantOrUpgradeEnchant that nothing can be added. This ends the grant
        // loop with the max message.
        if (candidates.isEmpty()) return null;
        return candidates.get(player.m_217043_().m_188503_(candidates.size()));
    }
}
