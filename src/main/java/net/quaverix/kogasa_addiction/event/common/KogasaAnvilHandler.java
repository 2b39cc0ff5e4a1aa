package net.quaverix.kogasa_addiction.event.common;

import java.util.Map;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.item.KogasaAbilityIngotItem;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.item.SakuyaKnifeItem;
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
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Event handler for anvil operations on Kogasa equipment.
 *
 * <p>This handler manages these functions:</p>
 * <ul>
 *   <li><b>Reinforcement:</b> Combining equipment with matching materials to increase reinforcement tier</li>
 *   <li><b>Ability Infusion:</b> Adding abilities to equipment using Kogasa Ability Ingots</li>
 *   <li><b>Ammo Infusion:</b> Loading potions or fireworks into bows and crossbows</li>
 * </ul>
 *
 * <h2>Reinforcement Rules:</h2>
 * <ul>
 *   <li>The right input must match the equipment's material tag</li>
 *   <li>Each material can only be used once per tool</li>
 *   <li>Reinforcement is capped by the equipment's effective maximum</li>
 *   <li>absorbed_value is added from the sacrificial material</li>
 * </ul>
 *
 * <h2>Ability Infusion:</h2>
 * <ul>
 *   <li>Use Kogasa Ability Ingot on any Kogasa equipment</li>
 *   <li>Limited by the item's ability slots</li>
 *   <li>Duplicate abilities are rejected</li>
 *   <li>Consumes 1 ingot</li>
 * </ul>
 *
 * @see KogasaAbilityIngotItem
 * @see KogasaAbilityData
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KogasaAnvilHandler {

    /**
     * Primary anvil event handler that processes all Kogasa equipment anvil operations.
     * Handles Broken Knife repair, ability infusion, and equipment reinforcement.
     */
    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        // Every anvil path in this handler, including the broken knife repair, is skipped while
        // Kogasa equipment is disabled.
        if (!Config.ENABLE_KOGASA_EQUIPMENT.get()) return;

        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();

        // Sakuya knife rejects right inputs carrying this enchantment
        if (left.m_41720_() instanceof SakuyaKnifeItem) {
            // An enchantment on the right input blocks the whole operation, so vanilla combining
            // cannot bring it onto the knife either.
            Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(right);
            if (enchants.containsKey(Enchantments.f_44957_)) {
                // Cancelling the event, with an empty output and cost 0, blocks the result outright
                // rather than leaving the anvil to vanilla.
                event.setOutput(ItemStack.f_41583_);
                event.setCost(0);
                event.setCanceled(true);
                return;
            }
        }

        // There is no return after this repair, so a broken knife that also counts as Kogasa
        // equipment can have this output replaced by the later branches.
        if (left.m_150930_(ModItems.BROKEN_SAKUYA_KNIFE.get()) &&
            right.m_150930_(ModItems.SAKUYA_INGOT.get())) {

            ItemStack result = new ItemStack(ModItems.SAKUYA_KNIFE.get());

            // Tag data is copied over so the repaired knife keeps the broken knife's data; an
            // untagged broken knife gives a fresh knife.
            if (left.m_41783_() != null && left.m_41782_()) {
                result.m_41751_(left.m_41783_().m_6426_());
            }

            event.setOutput(result);
            event.setCost(Config.SAKUYA_KNIFE_REPAIR_COST.get());
            event.setMaterialCost(1);
        }

        // Everything below applies only to Kogasa equipment on the left; other items keep vanilla
        // anvil behaviour.
        if (!(left.m_41720_() instanceof IKogasaEquipment)) return;

        // An empty right slot leaves vanilla renaming untouched.
        if (right.m_41619_()) return;

        // Ingot infusion is checked before ammo and reinforcement, so an ingot is never treated as
        // a reinforcement material.
        if (right.m_41720_() instanceof KogasaAbilityIngotItem ingotItem) {
            handleAbilityInfusion(event, left, ingotItem.getAbility());
            return;
        }

        // Ammo infusion for bows and crossbows
        if (isRangedWeapon(left) && handleAmmoInfusion(event, left, right)) {
            return;
        }

        // Returning without setting an output lets vanilla repair or merge enchantments on two
        // copies of the same item.
        if (shouldUseVanillaCombination(left, right)) {
            return;
        }

        handleReinforcement(event, left, right);
    }

    /**
     * Same damageable item on both sides, with damage on either side or an enchanted right input:
     * leave the combination to vanilla anvil logic.
     */
    private static boolean shouldUseVanillaCombination(ItemStack left, ItemStack right) {
        // Both sides need to be the same damageable item, and one of them damaged or the right one
        // enchanted, before vanilla is asked to combine them.
        if (left.m_41619_() || right.m_41619_()) return false;

        if (left.m_41720_() != right.m_41720_()) return false;

        if (!left.m_41763_()) return false;

        return left.m_41768_() ||
               right.m_41768_() ||
               right.m_41793_();
    }

    /**
     * Handles ability infusion when using a Kogasa Ability Ingot on equipment.
     * Validates: slot availability and duplicate prevention.
     */
    private static void handleAbilityInfusion(AnvilUpdateEvent event, ItemStack left, KogasaAbility ability) {
        // A duplicate ability or a full set of slots gives an empty result, so the ingot is never
        // consumed for nothing.
        if (KogasaAbilityData.hasAbility(left, ability)) {
            event.setOutput(ItemStack.f_41583_);
            event.setCost(0);
            return;
        }

        int currentCount = KogasaAbilityData.getAbilities(left).size();
        int maxSlots = KogasaAbilityData.getMaxAbilitySlots(left);

        if (currentCount >= maxSlots) {
            event.setOutput(ItemStack.f_41583_);
            event.setCost(0);
            return;
        }

        // The copy is changed, not the input, because the anvil only consumes the left item once
        // the player takes the output.
        ItemStack result = left.m_41777_();
        KogasaAbilityData.addAbility(result, ability);

        event.setOutput(result);
        event.setCost(Config.ABILITY_INFUSION_COST.get());
        event.setMaterialCost(1);
    }

    /**
     * Handles equipment reinforcement when using compatible materials.
     * Tracks used materials to prevent duplicate use on same item.
     */
    private static void handleReinforcement(AnvilUpdateEvent event, ItemStack left, ItemStack right) {
        // Two identical items that vanilla did not want to combine are blocked here, so an item
        // never reinforces itself.
        if (left.m_41720_() == right.m_41720_()) {
            event.setOutput(ItemStack.f_41583_);
            event.setCost(0);
            return;
        }

        int reinforcements = KogasaEquipmentData.getReinforcements(left);
        int maxReinforcements = KogasaEquipmentHelper.getEffectiveMaxReinforcements(left);

        boolean isBowOrCrossbow = left.m_41720_() instanceof BowItem ||
                                  left.m_41720_() instanceof CrossbowItem;
        // Arrows count as reinforcement only on bows and crossbows.
        boolean isArrowMaterial = isBowOrCrossbow && right.m_204117_(ItemTags.f_13161_);
        boolean isKnife = left.m_41720_() instanceof SakuyaKnifeItem;
        boolean isMaterialValid = right.m_204117_(ItemTags.f_271388_) ||
                                 right.m_204117_(Tags.Items.TOOLS_TRIDENTS);

        String materialId;
        if (isBowOrCrossbow) {
            if (isArrowMaterial) {
                // Fewer than 16 arrows makes no result, which matches the 16-item material cost
                // below.
                if (right.m_41613_() < 16) return;
                ResourceLocation arrowId = ForgeRegistries.ITEMS.getKey(right.m_41720_());
                if (arrowId == null) return;
                // The "arrow:" prefix keeps arrow ids apart from item-material ids in the
                // used-material list, so each arrow type counts once per item.
                materialId = "arrow:" + arrowId;
                if (KogasaEquipmentData.hasUsedMaterial(left, materialId)) {
                    event.setOutput(ItemStack.f_41583_);
                    return;
                }
            } else if (right.m_41720_() instanceof BowItem ||
                       right.m_41720_() instanceof CrossbowItem) {
                ResourceLocation rightId = ForgeRegistries.ITEMS.getKey(right.m_41720_());
                if (rightId == null) return;
                materialId = rightId.toString();
                // A material already used gives an empty output and leaves the cost unchanged, so
                // each material id counts once per item.
                if (KogasaEquipmentData.hasUsedMaterial(left, materialId)) {
                    event.setOutput(ItemStack.f_41583_);
                    return;
                }
            } else {
                return;
            }
        } else if (isKnife && isMaterialValid) {
            TagKey<Item> matchTag = KogasaEquipmentHelper.getMatchingTag(left);
            // The knife also takes any item from the second tag, alongside its own matching tag.
            if (matchTag == null || (!right.m_204117_(matchTag) && !right.m_204117_(ItemTags.f_271388_))) return;
            ResourceLocation rightId = ForgeRegistries.ITEMS.getKey(right.m_41720_());
            if (rightId == null) return;
            materialId = rightId.toString();
            if (KogasaEquipmentData.hasUsedMaterial(left, materialId)) {
                event.setOutput(ItemStack.f_41583_);
                return;
            }
        } else {
            TagKey<Item> matchTag = KogasaEquipmentHelper.getMatchingTag(left);
            if (matchTag == null || !right.m_204117_(matchTag)) return;
            ResourceLocation rightId = ForgeRegistries.ITEMS.getKey(right.m_41720_());
            if (rightId == null) return;
            materialId = rightId.toString();
            if (KogasaEquipmentData.hasUsedMaterial(left, materialId)) {
                event.setOutput(ItemStack.f_41583_);
                return;
            }
        }

        // The cap is checked only after the material is confirmed valid, so an unrelated item
        // leaves vanilla alone instead of showing a blocked result.
        if (reinforcements >= maxReinforcements) {
            event.setOutput(ItemStack.f_41583_);
            return;
        }

        ItemStack result = left.m_41777_();
        KogasaEquipmentData.setReinforcements(result, reinforcements + 1);
        KogasaEquipmentData.addUsedMaterial(result, materialId);

        double baseValue = KogasaEquipmentHelper.getEquipmentBaseValue(right);
        double ratio = KogasaEquipmentHelper.getAbsorbedRatio(right);
        // The absorbed value is the right item's base value times its ratio, for example 10 × 0.25
        // = 2.5; a result of zero or below adds nothing.
        double absorb = baseValue * ratio;
        if (absorb > 0) {
            KogasaEquipmentData.addAbsorbedValue(result, absorb);
        }

        event.setOutput(result);
        event.setCost(Config.REINFORCEMENT_COST.get());
        // Arrows use up 16 items per reinforcement; every other material uses 1.
        event.setMaterialCost(isArrowMaterial ? 16 : 1);
    }

    /**
     * Checks if ItemStack is Bow or Crossbow.
     */
    private static boolean isRangedWeapon(ItemStack stack) {
        return stack.m_41720_() instanceof BowItem ||
               stack.m_41720_() instanceof CrossbowItem;
    }

    /**
     * Handles ammunition infusion using potions and fireworks.
     *
     * <p>Supported ammunition types:</p>
     * <ul>
     *   <li><b>Potions (Regular/Splash/Lingering):</b> Converts to PotionAmmo kind data</li>
     *   <li><b>Fireworks:</b> Stores fireworks data for future use</li>
     * </ul>
     *
     * @param event The anvil update event
     * @param left The Kogasa equipment (Bow/Crossbow)
     * @param right The ammunition material
     * @return true if ammunition infusion was handled, false otherwise
     */
    private static boolean handleAmmoInfusion(AnvilUpdateEvent event, ItemStack left, ItemStack right) {
        if (right.m_41720_() instanceof PotionItem) {
            // A potion whose registry key cannot be found is not treated as ammo, so the flow goes
            // on to the later checks.
            ResourceLocation potionId = ForgeRegistries.POTIONS.getKey(PotionUtils.m_43579_(right));
            if (potionId == null) return false;

            KogasaAbilityData.PotionKind kind;
            // Lingering is tested before splash, so the more specific potion type is found first.
            if (right.m_41720_() instanceof LingeringPotionItem) {
                kind = KogasaAbilityData.PotionKind.LINGERING;
            } else if (right.m_41720_() instanceof SplashPotionItem) {
                kind = KogasaAbilityData.PotionKind.SPLASH;
            } else {
                kind = KogasaAbilityData.PotionKind.REGULAR;
            }

            ItemStack result = left.m_41777_();
            KogasaAbilityData.setPotionAmmo(result, potionId, kind);

            event.setOutput(result);
            event.setCost(Config.AMMO_INFUSION_COST.get());
            event.setMaterialCost(1);
            return true;
        }

        // A firework with no "Fireworks" tag is not ammo and falls through to the reinforcement
        // checks.
        if (right.m_150930_(Items.f_42688_)) {
            CompoundTag nbt = right.m_41783_();
            if (nbt != null && nbt.m_128441_("Fireworks")) {
                ItemStack result = left.m_41777_();
                // A copy of the whole tag is stored, so changes to the input stack do not reach
                // the ammo data.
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
