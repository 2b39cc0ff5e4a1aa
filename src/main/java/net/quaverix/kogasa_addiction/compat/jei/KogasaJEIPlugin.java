/*
 * Builds the preview recipes JEI shows for the mod's anvil mechanics and registers their category
 * and catalyst. registerRecipes fills one list in a fixed order (ability, reinforcement with arrow
 * upgrades, ammo, then repair) by walking item tags and fixed item lists. It hands that list to
 * JEI under AnvilReinforcementCategory.RECIPE_TYPE. Each output is taken from the input through
 * m_41777_ and given data through KogasaEquipmentData or KogasaAbilityData, except the repair
 * output, which is a new knife stack. Tags are read when registerRecipes runs, so materials follow
 * whatever tag contents are loaded then.
 */
package net.quaverix.kogasa_addiction.compat.jei;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.quaverix.kogasa_addiction.KogasaAddiction;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.datagen.ModItemTagsProvider;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.item.KogasaAbilityIngotItem;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.Tags;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class KogasaJEIPlugin implements IModPlugin {

    private static final ResourceLocation PLUGIN_UID = ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "jei_plugin");

    /**
     * Preview for one reinforcement: count 1, the material's registry id recorded as used, and an
     * absorbed value of base value times absorbed ratio, both measured on a one-item stack of the
     * material. Base 8 and ratio 0.25 add 2.0; a product of 0 or less adds nothing. An
     * unregistered material is not recorded but can still add absorbed value.
     */
    private static ItemStack buildReinforcedOutput(ItemStack input, Item materialItem) {
        ItemStack output = input.m_41777_();
        KogasaEquipmentData.setReinforcements(output, 1);
        ResourceLocation materialId = ForgeRegistries.ITEMS.getKey(materialItem);
        if (materialId != null) {
            KogasaEquipmentData.addUsedMaterial(output, materialId.toString());
        }
        double absorb = KogasaEquipmentHelper.getEquipmentBaseValue(new ItemStack(materialItem)) * KogasaEquipmentHelper.getAbsorbedRatio(new ItemStack(materialItem));
        if (absorb > 0) {
            KogasaEquipmentData.addAbsorbedValue(output, absorb);
        }
        return output;
    }

    /**
     * Adds one recipe per ABILITY_INGOTS tag entry, always shown on a KOGASA_SWORD sample; entries
     * that are not KogasaAbilityIngotItem are skipped, since only that class supplies getAbility.
     */
    private static void registerAbilityRecipes(List<AnvilReinforcementRecipe> recipes) {
        ItemStack sampleEquipment = new ItemStack(ModItems.KOGASA_SWORD.get());
        BuiltInRegistries.f_257033_.m_206058_(ModItemTagsProvider.ABILITY_INGOTS)
                .forEach(holder -> {
                    Item ingotItem = holder.m_203334_();
                    if (!(ingotItem instanceof KogasaAbilityIngotItem abilityIngot)) {
                        return;
                    }
                    KogasaAbility ability = abilityIngot.getAbility();
                    ItemStack input = sampleEquipment.m_41777_();
                    List<ItemStack> materials = List.of(new ItemStack(ingotItem));
                    ItemStack output = input.m_41777_();
                    KogasaAbilityData.addAbility(output, ability);
                    recipes.add(new AnvilReinforcementRecipe(input, materials, output, RecipeKind.ABILITY));
                });
    }

    /**
     * Each equipment item is paired with the tag whose members are its materials; the
     * LinkedHashMap keeps insertion order, which becomes the order of these recipes.
     */
    private static void registerReinforcementRecipes(List<AnvilReinforcementRecipe> recipes) {
        Map<Item, TagKey<Item>> equipmentTags = new LinkedHashMap<>();
        equipmentTags.put(ModItems.KOGASA_SWORD.get(), ItemTags.f_271388_);
        equipmentTags.put(ModItems.KOGASA_PICKAXE.get(), ItemTags.f_271360_);
        equipmentTags.put(ModItems.KOGASA_AXE.get(), ItemTags.f_271207_);
        equipmentTags.put(ModItems.KOGASA_SHOVEL.get(), ItemTags.f_271138_);
        equipmentTags.put(ModItems.KOGASA_HOE.get(), ItemTags.f_271298_);
        equipmentTags.put(ModItems.TENSHI_HELMET.get(), Tags.Items.ARMORS_HELMETS);
        equipmentTags.put(ModItems.TENSHI_CHESTPLATE.get(), Tags.Items.ARMORS_CHESTPLATES);
        equipmentTags.put(ModItems.TENSHI_LEGGINGS.get(), Tags.Items.ARMORS_LEGGINGS);
        equipmentTags.put(ModItems.TENSHI_BOOTS.get(), Tags.Items.ARMORS_BOOTS);
        equipmentTags.put(ModItems.AYA_BOW.get(), Tags.Items.TOOLS_BOWS);
        equipmentTags.put(ModItems.AYA_CROSSBOW.get(), Tags.Items.TOOLS_CROSSBOWS);

        for (Map.Entry<Item, TagKey<Item>> entry : equipmentTags.entrySet()) {
            Item kogasaItem = entry.getKey();
            TagKey<Item> tag = entry.getValue();
            List<ItemStack> materials = new ArrayList<>();
            BuiltInRegistries.f_257033_.m_206058_(tag)
                    .forEach(holder -> {
                        Item item = holder.m_203334_();
                        // f_41852_ is dropped, as is any IKogasaEquipment, so the mod's own items
                        // in a shared tag are not listed as materials.
                        if (item == Items.f_41852_) return;
                        if (item instanceof IKogasaEquipment) return;
                        materials.add(new ItemStack(item));
                    });
            // A tag with no usable items yields no recipe for that equipment instead of an empty
            // material slot.
            if (materials.isEmpty()) continue;
            ItemStack input = new ItemStack(kogasaItem);
            // The output previews only the first material, though JEI cycles through all of them.
            ItemStack output = buildReinforcedOutput(input, materials.get(0).m_41720_());
            recipes.add(new AnvilReinforcementRecipe(input, materials, output, RecipeKind.REINFORCEMENT));
        }

        // Arrow upgrades for the two Aya weapons follow all tag-based recipes in the list.
        registerBowArrowRecipe(recipes, ModItems.AYA_BOW.get());
        registerBowArrowRecipe(recipes, ModItems.AYA_CROSSBOW.get());
    }

    @Override
    public @NotNull ResourceLocation getPluginUid() {
        return PLUGIN_UID;
    }

    @Override
    public void registerCategories(@NotNull IRecipeCategoryRegistration registration) {
        if (!ModList.get().isLoaded("jei")) {
            return;
        }
        registration.addRecipeCategories(
                new AnvilReinforcementCategory(registration.getJeiHelpers().getGuiHelper())
        );
    }

    /**
     * These calls set the recipe order; the logged total is the ability ingot count plus up to 11
     * reinforcement, up to 2 arrow, 8 ammo and 1 repair recipe.
     */
    @Override
    public void registerRecipes(@NotNull IRecipeRegistration registration) {
        List<AnvilReinforcementRecipe> recipes = new ArrayList<>();
        registerAbilityRecipes(recipes);
        registerReinforcementRecipes(recipes);
        registerAmmoRecipes(recipes);
        registerRepairRecipe(recipes);
        KogasaAddiction.LOGGER.info("Registered {} JEI anvil recipes", recipes.size());
        registration.addRecipes(AnvilReinforcementCategory.RECIPE_TYPE, recipes);
    }

    @Override
    public void registerRecipeCatalysts(@NotNull IRecipeCatalystRegistration registration) {
        if (!ModList.get().isLoaded("jei")) {
            return;
        }
        // The item used as the category icon is registered as the catalyst for these recipes.
        registration.addRecipeCatalyst(new ItemStack(Items.f_42146_), AnvilReinforcementCategory.RECIPE_TYPE);
    }

    /**
     * Every member of tag f_13161_ except f_41852_ becomes a 16-item material, so getRegistryName
     * ends these ids in _x16. Unlike buildReinforcedOutput, the output only gets reinforcement
     * count 1, with no used material or absorbed value.
     */
    private static void registerBowArrowRecipe(List<AnvilReinforcementRecipe> recipes, Item bowItem) {
        ItemStack input = new ItemStack(bowItem);
        List<ItemStack> arrows = new ArrayList<>();

        BuiltInRegistries.f_257033_.m_206058_(ItemTags.f_13161_)
                .forEach(holder -> {
                    Item item = holder.m_203334_();
                    if (item == Items.f_41852_) return;
                    ItemStack stack = new ItemStack(item, 16);
                    arrows.add(stack);
                });

        // An empty tag leaves this weapon without an arrow recipe.
        if (arrows.isEmpty()) return;

        ItemStack output = input.m_41777_();
        KogasaEquipmentData.setReinforcements(output, 1);
        recipes.add(new AnvilReinforcementRecipe(input, arrows, output, RecipeKind.REINFORCEMENT));
    }

    /**
     * Three potion containers for each of the two weapons plus one firework recipe each make eight
     * AMMO recipes.
     */
    private static void registerAmmoRecipes(List<AnvilReinforcementRecipe> recipes) {
        registerPotionAmmoRecipes(recipes, ModItems.AYA_BOW.get(), Items.f_42589_, KogasaAbilityData.PotionKind.REGULAR);
        registerPotionAmmoRecipes(recipes, ModItems.AYA_BOW.get(), Items.f_42736_, KogasaAbilityData.PotionKind.SPLASH);
        registerPotionAmmoRecipes(recipes, ModItems.AYA_BOW.get(), Items.f_42739_, KogasaAbilityData.PotionKind.LINGERING);
        registerPotionAmmoRecipes(recipes, ModItems.AYA_CROSSBOW.get(), Items.f_42589_, KogasaAbilityData.PotionKind.REGULAR);
        registerPotionAmmoRecipes(recipes, ModItems.AYA_CROSSBOW.get(), Items.f_42736_, KogasaAbilityData.PotionKind.SPLASH);
        registerPotionAmmoRecipes(recipes, ModItems.AYA_CROSSBOW.get(), Items.f_42739_, KogasaAbilityData.PotionKind.LINGERING);
        registerFireworkAmmoRecipe(recipes, ModItems.AYA_BOW.get());
        registerFireworkAmmoRecipe(recipes, ModItems.AYA_CROSSBOW.get());
    }

    /**
     * One recipe per weapon and container; the material slot cycles through six fixed potions
     * applied to potionItem. The output always previews minecraft:healing ammo of the given kind,
     * whichever potion is shown.
     */
    private static void registerPotionAmmoRecipes(List<AnvilReinforcementRecipe> recipes, Item weaponItem, Item potionItem, KogasaAbilityData.PotionKind kind) {
        ItemStack input = new ItemStack(weaponItem);
        ItemStack output = input.m_41777_();
        KogasaAbilityData.setPotionAmmo(output, ResourceLocation.fromNamespaceAndPath("minecraft", "healing"), kind);

        List<ItemStack> potions = new ArrayList<>();
        for (Potion potion : List.of(Potions.f_43623_, Potions.f_43612_, Potions.f_43590_, Potions.f_43582_, Potions.f_43615_, Potions.f_43584_)) {
            ItemStack stack = new ItemStack(potionItem);
            PotionUtils.m_43549_(stack, potion);
            potions.add(stack);
        }

        recipes.add(new AnvilReinforcementRecipe(input, potions, output, RecipeKind.AMMO));
    }

    /**
     * One compound, a Fireworks tag holding only Flight 1, is stored as the output's firework ammo
     * and, through m_6426_, becomes the NBT of the single rocket material.
     */
    private static void registerFireworkAmmoRecipe(List<AnvilReinforcementRecipe> recipes, Item weaponItem) {
        ItemStack input = new ItemStack(weaponItem);
        ItemStack output = input.m_41777_();
        CompoundTag emptyFireworkNbt = new CompoundTag();
        CompoundTag fireworkTag = new CompoundTag();
        fireworkTag.m_128344_("Flight", (byte) 1);
        emptyFireworkNbt.m_128365_("Fireworks", fireworkTag);
        KogasaAbilityData.setFireworkAmmo(output, emptyFireworkNbt);
        ItemStack rocket = new ItemStack(Items.f_42688_);
        rocket.m_41751_(emptyFireworkNbt.m_6426_());
        List<ItemStack> fireworks = List.of(rocket);
        recipes.add(new AnvilReinforcementRecipe(input, fireworks, output, RecipeKind.AMMO));
    }

    /**
     * The only REPAIR recipe: a broken knife plus one SAKUYA_INGOT previews a new SAKUYA_KNIFE
     * stack, so nothing from the input carries over. draw charges SAKUYA_KNIFE_REPAIR_COST, and no
     * tooltip hint is added.
     */
    private static void registerRepairRecipe(List<AnvilReinforcementRecipe> recipes) {
        recipes.add(new AnvilReinforcementRecipe(
                new ItemStack(ModItems.BROKEN_SAKUYA_KNIFE.get()),
                new ArrayList<>(Collections.singleton(new ItemStack(ModItems.SAKUYA_INGOT.get()))),
                new ItemStack(ModItems.SAKUYA_KNIFE.get()),
                RecipeKind.REPAIR));
    }
}
