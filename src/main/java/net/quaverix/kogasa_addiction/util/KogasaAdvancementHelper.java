/*
 * Awards mod advancements from the state of one equipment stack. checkAndGrant reads the needed
 * counts once and then compares them with fixed thresholds and config maxima, calling grant for
 * each one met. scanInventoryAndGrant runs that check on every inventory slot holding
 * IKogasaEquipment. grant completes an advancement by awarding all of its unmet criteria directly.
 */
package net.quaverix.kogasa_addiction.util;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;

/**
 * Grants the advancements whose only criterion is "impossible": by the equipment's state, or by id.
 */
public class KogasaAdvancementHelper {

    /**
     * A stack that fails the m_41619_() test returns before any data is read.
     */
    public static void checkAndGrant(ServerPlayer player, ItemStack stack) {
        if (stack.m_41619_()) return;
        int abilities = KogasaAbilityData.getAbilities(stack).size();
        double growth = KogasaEquipmentData.getGrowth(stack);
        int maxReinforcements = KogasaEquipmentHelper.getEffectiveMaxReinforcements(stack);
        double news = KogasaAbilityData.getNewsValue(stack);
        boolean crossbow = stack.m_41720_() instanceof CrossbowItem;
        // Bows and crossbows take their arrow count from the helper; any other item counts as 1,
        // so only bows and crossbows can reach the two- and three-arrow advancements.
        int arrows = crossbow || stack.m_41720_() instanceof BowItem ? KogasaEquipmentHelper.getBowArrowCount(stack) : 1;

        // The thresholds are cumulative: a stack with maxReinforcements of 7 passes both the
        // six_slots and seven_slots tests, and grant skips advancements already done, so calling
        // this again changes nothing.
        if (KogasaEquipmentData.getReinforcements(stack) >= 1) grant(player, "first_upgrade");
        if (maxReinforcements >= 6) grant(player, "six_slots");
        if (maxReinforcements >= 7) grant(player, "seven_slots");
        if (abilities >= 1) grant(player, "first_ability");
        if (abilities >= 2) grant(player, "two_abilities");
        if (growth > 0) grant(player, "start_growth");
        // growth and news are compared with the current config maxima, so lowering MAX_GROWTH or
        // MAX_NEWS_VALUE lets stacks that are already below it qualify.
        if (growth >= Config.MAX_GROWTH.get()) grant(player, "max_growth");
        if (news > 0) grant(player, "reporter_novice");
        if (news >= Config.MAX_NEWS_VALUE.get()) grant(player, "reporter_master");
        if (arrows >= 2) grant(player, "wind_god_girl");
        if (arrows >= 3) grant(player, "moon_veteran");
        if (crossbow && KogasaEquipmentHelper.isCrossbowAutoReload(stack)) grant(player, "kappa_tech");
        if (KogasaEquipmentHelper.isAttackSpeedCapped(stack)) grant(player, "high_stats");
    }

    /**
     * Walks every slot index of the inventory container; slots whose item is not IKogasaEquipment
     * are skipped.
     */
    public static void scanInventoryAndGrant(ServerPlayer player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.m_41720_() instanceof IKogasaEquipment) checkAndGrant(player, stack);
        }
    }

    /** Awards every remaining criterion; an id the server does not hold is skipped. */
    public static void grant(ServerPlayer player, String id) {
        Advancement advancement = player.getServer().getAdvancements()
                .getAdvancement(ResourceLocation.fromNamespaceAndPath("kogasa_addiction", id));
        if (advancement == null) return;
        // getOrStartProgress gives the player's progress record for this advancement even if none
        // was tracked before.
        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(advancement);
        // A finished advancement is left alone, so it is never awarded again.
        if (progress.isDone()) return;
        // Every remaining criterion is awarded, not one by name, so the advancement completes
        // whatever its criterion is called.
        for (String criterion : progress.getRemainingCriteria()) {
            player.getAdvancements().award(advancement, criterion);
        }
    }
}
