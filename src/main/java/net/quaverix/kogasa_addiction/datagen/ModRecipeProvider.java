/*
 * Generates crafting recipes for the mod's tools, armor, ranged weapons and knife, plus one
 * special recipe. Each shaped recipe names a category and a result, then lays out grid rows in
 * which each character stands for the item mapped to it and a space is an empty slot. It adds an
 * unlock criterion tied to holding the ingot it uses, and is then handed to the writer. The
 * special recipe carries only its serializer from ModRecipes and the ID
 * kogasa_addiction:aya_arrow_tipping; no pattern is given here.
 */
package net.quaverix.kogasa_addiction.datagen;

import java.util.function.Consumer;

import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.recipe.ModRecipes;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.SpecialRecipeBuilder;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

public class ModRecipeProvider extends RecipeProvider {

    public ModRecipeProvider(PackOutput output) {
        super(output);
    }

    /**
     * Criterion names such as has_ingot repeat across recipes; a name only has to be unique inside
     * one recipe.
     */
    @Override
    protected void m_245200_(@NotNull Consumer<FinishedRecipe> writer) {
        // ── Kogasa's Tools ──────────────────────────────────────────────────────
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.KOGASA_SWORD.get())
                .m_126130_("I")
                .m_126130_("I")
                .m_126130_("S")
                .m_126127_('I', ModItems.KOGASA_INGOT.get())
                .m_126127_('S', Items.f_42398_)
                .m_126132_("has_ingot", m_125977_(ModItems.KOGASA_INGOT.get()))
                .m_176498_(writer);

        // Pickaxe cost: three ingots across the top row and two of Items.f_42398_ down the middle
        // column.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.KOGASA_PICKAXE.get())
                .m_126130_("III")
                .m_126130_(" S ")
                .m_126130_(" S ")
                .m_126127_('I', ModItems.KOGASA_INGOT.get())
                .m_126127_('S', Items.f_42398_)
                .m_126132_("has_ingot", m_125977_(ModItems.KOGASA_INGOT.get()))
                .m_176498_(writer);

        // The axe pattern is two columns wide, so it fits in either pair of adjacent grid columns;
        // it costs three ingots and two 'S' items.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.KOGASA_AXE.get())
                .m_126130_("II")
                .m_126130_("IS")
                .m_126130_(" S")
                .m_126127_('I', ModItems.KOGASA_INGOT.get())
                .m_126127_('S', Items.f_42398_)
                .m_126132_("has_ingot", m_125977_(ModItems.KOGASA_INGOT.get()))
                .m_176498_(writer);

        // The shovel uses one ingot over two 'S' items in a single column.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.KOGASA_SHOVEL.get())
                .m_126130_("I")
                .m_126130_("S")
                .m_126130_("S")
                .m_126127_('I', ModItems.KOGASA_INGOT.get())
                .m_126127_('S', Items.f_42398_)
                .m_126132_("has_ingot", m_125977_(ModItems.KOGASA_INGOT.get()))
                .m_176498_(writer);

        // The hoe uses the same two-column layout as the axe, minus the ingot in the middle row:
        // two ingots and two 'S' items.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.KOGASA_HOE.get())
                .m_126130_("II")
                .m_126130_(" S")
                .m_126130_(" S")
                .m_126127_('I', ModItems.KOGASA_INGOT.get())
                .m_126127_('S', Items.f_42398_)
                .m_126132_("has_ingot", m_125977_(ModItems.KOGASA_INGOT.get()))
                .m_176498_(writer);

        // ── Tenshi's Armor ──────────────────────────────────────────────────────
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.TENSHI_HELMET.get())
                .m_126130_("III")
                .m_126130_("I I")
                .m_126127_('I', ModItems.TENSHI_INGOT.get())
                .m_126132_("has_ingot", m_125977_(ModItems.TENSHI_INGOT.get()))
                .m_176498_(writer);

        // The chestplate takes eight Tenshi ingots, filling every slot except the top middle.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.TENSHI_CHESTPLATE.get())
                .m_126130_("I I")
                .m_126130_("III")
                .m_126130_("III")
                .m_126127_('I', ModItems.TENSHI_INGOT.get())
                .m_126132_("has_ingot", m_125977_(ModItems.TENSHI_INGOT.get()))
                .m_176498_(writer);

        // The leggings take seven ingots, leaving the centre and bottom middle empty.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.TENSHI_LEGGINGS.get())
                .m_126130_("III")
                .m_126130_("I I")
                .m_126130_("I I")
                .m_126127_('I', ModItems.TENSHI_INGOT.get())
                .m_126132_("has_ingot", m_125977_(ModItems.TENSHI_INGOT.get()))
                .m_176498_(writer);

        // The boots take four ingots in two rows; like the helmet, this two-row pattern can sit in
        // either the top or the bottom two grid rows.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.TENSHI_BOOTS.get())
                .m_126130_("I I")
                .m_126130_("I I")
                .m_126127_('I', ModItems.TENSHI_INGOT.get())
                .m_126132_("has_ingot", m_125977_(ModItems.TENSHI_INGOT.get()))
                .m_176498_(writer);

        // ── Aya's Weapons ───────────────────────────────────────────────────────
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.AYA_BOW.get())
                .m_126130_(" #X")
                .m_126130_("# X")
                .m_126130_(" #X")
                .m_126127_('#', ModItems.AYA_INGOT.get())
                .m_126127_('X', Items.f_42401_)
                .m_126132_("has_aya_ingot", m_125977_(ModItems.AYA_INGOT.get()))
                .m_176498_(writer);

        // Crossbow cost: three Aya ingots ('X'), two '&' items, one '#' item and one 'Y' item in
        // the centre.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.AYA_CROSSBOW.get())
                .m_126130_("X#X")
                .m_126130_("&Y&")
                .m_126130_(" X ")
                .m_126127_('#', Items.f_42416_)
                .m_126127_('&', Items.f_42401_)
                .m_126127_('X', ModItems.AYA_INGOT.get())
                .m_126127_('Y', Items.f_42109_)
                .m_126132_("has_aya_ingot", m_125977_(ModItems.AYA_INGOT.get()))
                .m_176498_(writer);

        // The count argument 4 makes one craft yield four Aya arrows from one ingot, one '#' item
        // and one 'Y' item stacked in a column.
        ShapedRecipeBuilder.m_246608_(RecipeCategory.COMBAT, ModItems.AYA_ARROW.get(), 4)
                .m_126130_("X")
                .m_126130_("#")
                .m_126130_("Y")
                .m_126127_('X', ModItems.AYA_INGOT.get())
                .m_126127_('#', Items.f_42398_)
                .m_126127_('Y', Items.f_42402_)
                .m_126132_("has_aya_ingot", m_125977_(ModItems.AYA_INGOT.get()))
                .m_176498_(writer);

        // ── Sakuya's Knives ─────────────────────────────────────────────────────
        ShapedRecipeBuilder.m_246608_(RecipeCategory.COMBAT, ModItems.SAKUYA_KNIFE.get(), 1)
                .m_126130_(" X ")
                .m_126130_("X#X")
                .m_126130_(" X ")
                .m_126127_('X', ModItems.SAKUYA_INGOT.get())
                .m_126127_('#', Items.f_42713_)
                .m_126132_("has_sakuya_ingot", m_125977_(ModItems.SAKUYA_INGOT.get()))
                .m_176498_(writer);

        // ── Special Recipes ─────────────────────────────────────────────────────
        SpecialRecipeBuilder.m_245676_(ModRecipes.AYA_ARROW_TIPPING_SERIALIZER.get())
                .m_126359_(writer, "kogasa_addiction:aya_arrow_tipping");
    }
}
