/*
 * Decides the anvil result when a Kogasa equipment stack sits in the left slot, choosing one route
 * by the right-slot item. An ability ingot adds its ability. A bow or crossbow first tries to take
 * a potion or firework rocket as ammo. A same-item repair is left to vanilla, and anything else
 * goes to reinforcement. Each route that yields a result builds it on a copy of the left stack and
 * sets the output, the XP cost and how many right-slot items are used up.
 */
package net.quaverix.kogasa_addiction.event.server;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.item.KogasaAbilityIngotItem;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.LingeringPotionItem;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.SplashPotionItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class KogasaAnvilHandler {

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        // With the feature switched off the event is left untouched, so the anvil behaves as in
        // vanilla.
        if (!Config.ENABLE_KOGASA_EQUIPMENT.get()) {
            return;
        }
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();

        // Only items implementing IKogasaEquipment are handled; any other left item keeps vanilla
        // behaviour.
        if (!(left.m_41720_() instanceof IKogasaEquipment)) {
            return;
        }
        // With nothing in the right slot there is no ingot, ammo or material to take, so the event
        // is left untouched.
        if (right.m_41619_()) {
            return;
        }

        // Handle ability ingot infusion
        if (right.m_41720_() instanceof KogasaAbilityIngotItem ingotItem) {
            // Ingots are checked before every other route, so an ingot on a bow is never read as
            // ammo or reinforcement material.
            handleAbilityInfusion(event, left, ingotItem.getAbility());
            return;
        }

        // 1) Ranged weapon branch: handle ammo infusion first
        if (isRangedWeapon(left)) {
            // A false result only means the right item was not usable ammo (not a potion, or a
            // rocket with no firework data), so a bow or crossbow can still go on to vanilla
            // repair or reinforcement.
            if (handleAmmoInfusion(event, left, right)) {
                return; // Right was consumed as ammo, skip reinforcement
            }
        }

        // 2) Vanilla maintenance: same-item repair/combine should not trigger reinforcement
        if (shouldUseVanillaCombination(left, right)) {
            return;
        }

        // 3) Normal reinforcement path
        handleReinforcement(event, left, right);
    }

    /**
     * Check if this anvil operation should use vanilla combination mechanics
     * instead of our reinforcement system.
     *
     * Requirements to bypass reinforcement:
     * - Both left and right are non-empty
     * - Same item type
     * - Left is damageable
     * - Either left is damaged, OR right is damaged or enchanted
     */
    private static boolean shouldUseVanillaCombination(ItemStack left, ItemStack right) {
        if (left.m_41619_() || right.m_41619_()) {
            return false;
        }
        if (left.m_41720_() != right.m_41720_()) {
            return false;
        }
        if (!left.m_41763_()) {
            return false;
        }

        // If left is damaged, or right is damaged or enchanted,
        // use vanilla repair/combine
        return left.m_41768_() || right.m_41768_() || right.m_41793_();
    }

    /**
     * A duplicate ability or a full set of slots sets an empty output with cost 0; otherwise the
     * copy gains the ability and one ingot is used up.
     */
    private static void handleAbilityInfusion(AnvilUpdateEvent event, ItemStack left, KogasaAbility ability) {
        // Check if an equipment already has this ability (Any instance)
        if (KogasaAbilityData.hasAbility(left, ability)) {
            event.setOutput(ItemStack.f_41583_);
            event.setCost(0);
            return;
        }

        // Check if we have space for more abilities
        int currentCount = KogasaAbilityData.getAbilities(left).size();
        // Occupancy here is the length of the ability list, which the ammo route does not use; it
        // counts used slots instead.
        int maxSlots = KogasaAbilityData.getMaxAbilitySlots(left);

        if (currentCount >= maxSlots) {
            event.setOutput(ItemStack.f_41583_);
            event.setCost(0);
            return;
        }

        // The ability is written to a copy so the left input stays unchanged until the player
        // takes the result.
        ItemStack result = left.m_41777_();
        KogasaAbilityData.addAbility(result, ability);

        event.setOutput(result);
        event.setCost(Config.ABILITY_INFUSION_COST.get());
        event.setMaterialCost(1);
    }

    /**
     * Each distinct material may reinforce a stack only once, tracked by a material id stored on
     * the stack. A bow or crossbow accepts an arrow stack or another bow or crossbow. Other
     * equipment needs a right item in its matching tag. A material that was already used, or a
     * full reinforcement count, sets an empty output; an unsuitable material returns without
     * touching the event.
     */
    private static void handleReinforcement(AnvilUpdateEvent event, ItemStack left, ItemStack right) {
        int re = KogasaEquipmentData.getReinforcements(left);
        int maxRe = KogasaEquipmentHelper.getEffectiveMaxReinforcements(left);

        boolean isBowOrCrossbow = left.m_41720_() instanceof BowItem || left.m_41720_() instanceof CrossbowItem;
        boolean isArrowMaterial = isBowOrCrossbow && right.m_204117_(ItemTags.f_13161_);

        String materialId;

        if (isBowOrCrossbow) {
            if (isArrowMaterial) {
                // Fewer than 16 arrows is not enough to reinforce with, so the event is left
                // untouched.
                if (right.m_41613_() < 16) {
                    return;
                }
                ResourceLocation arrowId = ForgeRegistries.ITEMS.getKey(right.m_41720_());
                if (arrowId == null) {
                    return;
                }
                // The prefix keeps arrow materials under their own ids; for example an arrow with
                // id "ns:name" is recorded as "arrow:ns:name".
                materialId = "arrow:" + arrowId;
                if (KogasaEquipmentData.hasUsedMaterial(left, materialId)) {
                    event.setOutput(ItemStack.f_41583_);
                    return;
                }
            } else if (right.m_41720_() instanceof BowItem || right.m_41720_() instanceof CrossbowItem) {
                ResourceLocation rightId = ForgeRegistries.ITEMS.getKey(right.m_41720_());
                if (rightId == null) {
                    return;
                }
                materialId = rightId.toString();
                if (KogasaEquipmentData.hasUsedMaterial(left, materialId)) {
                    event.setOutput(ItemStack.f_41583_);
                    return;
                }
            } else {
                return;
            }
        } else {
            TagKey<Item> matchTag = KogasaEquipmentHelper.getMatchingTag(left);
            if (matchTag == null || !right.m_204117_(matchTag)) {
                return;
            }
            ResourceLocation rightId = ForgeRegistries.ITEMS.getKey(right.m_41720_());
            if (rightId == null) {
                return;
            }
            materialId = rightId.toString();
            if (KogasaEquipmentData.hasUsedMaterial(left, materialId)) {
                event.setOutput(ItemStack.f_41583_);
                return;
            }
        }

        // The cap is checked only after the material is known to be valid and unused, so the empty
        // output here applies only to equipment that is already at its limit.
        if (re >= maxRe) {
            event.setOutput(ItemStack.f_41583_);
            return;
        }

        ItemStack result = left.m_41777_();
        KogasaEquipmentData.setReinforcements(result, re + 1);
        KogasaEquipmentData.addUsedMaterial(result, materialId);

        // Part of the material's base value is stored on the result; for example, a base of 8 with
        // a ratio of 0.25 adds 2. Zero or negative products are not stored.
        double baseValue = KogasaEquipmentHelper.getEquipmentBaseValue(right);
        double ratio = KogasaEquipmentHelper.getAbsorbedRatio(right);
        double absorb = baseValue * ratio;

        if (absorb > 0) {
            KogasaEquipmentData.addAbsorbedValue(result, absorb);
        }

        event.setOutput(result);
        event.setCost(Config.REINFORCEMENT_COST.get());
        // An arrow reinforcement uses up 16 arrows from the right stack, matching the minimum
        // checked above; every other material uses up one item.
        event.setMaterialCost(isArrowMaterial ? 16 : 1);
    }

    private static boolean isRangedWeapon(ItemStack stack) {
        return stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem;
    }

    /**
     * Returns true whenever it has decided the outcome, including when the slots are full. In that
     * case the caller stops, so a ranged weapon with no free slot never reaches vanilla repair or
     * reinforcement.
     */
    private static boolean handleAmmoInfusion(AnvilUpdateEvent event, ItemStack left, ItemStack right) {
        int used = KogasaAbilityData.getUsedSlots(left);
        int max = KogasaAbilityData.getMaxAbilitySlots(left);
        if (used >= max) {
            event.setOutput(ItemStack.f_41583_);
            event.setCost(0);
            return true;
        }

        // Check for Potion-like items
        if (right.m_41720_() instanceof PotionItem) {
            // A potion with no registry id returns false and falls through to the later routes.
            ResourceLocation potionId = ForgeRegistries.POTIONS.getKey(PotionUtils.m_43579_(right));
            if (potionId == null) {
                return false;
            }
            KogasaAbilityData.PotionKind kind = KogasaAbilityData.PotionKind.REGULAR;
            // Any potion item that is neither lingering nor splash keeps the REGULAR kind.
            if (right.m_41720_() instanceof LingeringPotionItem) {
                kind = KogasaAbilityData.PotionKind.LINGERING;
            } else if (right.m_41720_() instanceof SplashPotionItem) {
                kind = KogasaAbilityData.PotionKind.SPLASH;
            }

            ItemStack result = left.m_41777_();
            KogasaAbilityData.setPotionAmmo(result, potionId, kind);
            event.setOutput(result);
            event.setCost(Config.AMMO_INFUSION_COST.get());
            event.setMaterialCost(1);
            return true;
        }

        // Check for firework rockets carrying firework data
        if (right.m_150930_(Items.f_42688_)) {
            // A rocket without a "Fireworks" compound falls through to the final false, like any
            // other item.
            CompoundTag nbt = right.m_41783_();
            if (nbt != null && nbt.m_128441_("Fireworks")) {
                ItemStack result = left.m_41777_();
                KogasaAbilityData.setFireworkAmmo(result, nbt.m_6426_());
                event.setOutput(result);
                event.setCost(Config.AMMO_INFUSION_COST.get());
                event.setMaterialCost(1);
                return true;
            }
        }
        return false;
    }

}
