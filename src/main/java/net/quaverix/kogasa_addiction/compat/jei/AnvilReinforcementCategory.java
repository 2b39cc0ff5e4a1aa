/*
 * Defines the JEI category that lays out an input slot, a material slot and a preview output on
 * one row, with the level cost printed underneath. setRecipe places the stacks and a kind-specific
 * tooltip. draw paints the frames, plus sign, arrow and cost text. getRegistryName derives an id
 * from each recipe's contents. The cost is read from Config by RecipeKind and coloured by whether
 * the local player can pay it.
 */
package net.quaverix.kogasa_addiction.compat.jei;

import java.util.Locale;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.quaverix.kogasa_addiction.Config;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AnvilReinforcementCategory implements IRecipeCategory<AnvilReinforcementRecipe> {
    /**
     * The plugin adds recipes and the catalyst under RECIPE_TYPE, which shares this namespace and
     * path.
     */
    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "anvil_reinforcement");
    public static final RecipeType<AnvilReinforcementRecipe> RECIPE_TYPE = RecipeType.create("kogasa_addiction", "anvil_reinforcement", AnvilReinforcementRecipe.class);

    private static final ResourceLocation RECIPE_GUI_VANILLA = ResourceLocation.fromNamespaceAndPath("jei", "textures/gui/gui_vanilla.png");

    private final IDrawable icon;
    private final IDrawable background;
    private final IDrawable border;
    private final IDrawable outputBorder;
    private final IDrawable arrow;
    private final IDrawable plus;

    /**
     * Sprites are built once with their exact texture size so each whole image is drawn; the
     * background is a 125x18 crop at v=168, matching getWidth and the slot row.
     */
    public AnvilReinforcementCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(Items.f_42146_));
        this.background = guiHelper.createDrawable(ResourceLocation.fromNamespaceAndPath("jei", "textures/jei/atlas/gui/gui_background.png"), 0, 168, 125, 18);
        this.border = guiHelper.drawableBuilder(ResourceLocation.fromNamespaceAndPath("jei", "textures/jei/atlas/gui/slot.png"), 0, 0, 18, 18).setTextureSize(18, 18).build();
        this.outputBorder = guiHelper.drawableBuilder(ResourceLocation.fromNamespaceAndPath("jei", "textures/jei/atlas/gui/output_slot.png"), 0, 0, 18, 18).setTextureSize(18, 18).build();
        this.arrow = guiHelper.drawableBuilder(ResourceLocation.fromNamespaceAndPath("jei", "textures/jei/atlas/gui/recipe_arrow.png"), 0, 0, 22, 16).setTextureSize(22, 16).build();
        this.plus = guiHelper.drawableBuilder(ResourceLocation.fromNamespaceAndPath("jei", "textures/jei/atlas/gui/recipe_plus_sign.png"), 0, 0, 13, 13).setTextureSize(13, 13).build();
    }

    /**
     * With no local player this returns false, so the cost shows red. When the f_35937_ flag of
     * m_150110_() is set, any cost is affordable. Otherwise f_36078_ must reach cost, so a cost of
     * 5 with 5 levels passes.
     */
    private static boolean playerHasEnoughLevels(int cost) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return false;
        }
        if (player.m_150110_().f_35937_) {
            return true;
        }
        return player.f_36078_ >= cost;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, AnvilReinforcementRecipe recipe, @NotNull IFocusGroup focuses) {
        // Each slot sits one pixel inside the 18x18 frame that draw paints at x 0, 49 and 107, so
        // a slot and its frame have to be moved together.
        builder.addInputSlot(1, 1)
                .addItemStack(recipe.input());
        // All materials share one slot, which JEI cycles through as alternatives.
        builder.addInputSlot(50, 1)
                .addItemStacks(recipe.materials());
        IRecipeSlotBuilder outputSlot = builder.addOutputSlot(108, 1)
                .addItemStack(recipe.output());
        // REPAIR adds no hint, and because this is a switch statement a new RecipeKind would still
        // compile here and show no hint.
        outputSlot.addRichTooltipCallback((slotView, tooltip) -> {
            switch (recipe.kind()) {
                case ABILITY -> tooltip.add(Component.m_237115_("jei.kogasa_addiction.hint.ability")
                        .m_130940_(ChatFormatting.AQUA));
                case REINFORCEMENT -> tooltip.add(Component.m_237115_("jei.kogasa_addiction.hint.reinforcement")
                        .m_130940_(ChatFormatting.GOLD));
                case AMMO -> tooltip.add(Component.m_237115_("jei.kogasa_addiction.hint.ammo")
                        .m_130940_(ChatFormatting.LIGHT_PURPLE));
                case REPAIR -> {}
            }
        });
    }

    @Override
    public @NotNull RecipeType<AnvilReinforcementRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public @NotNull Component getTitle() {
        return Component.m_237115_("jei.kogasa_addiction.category.anvil_reinforcement");
    }

    @Override
    public @Nullable IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return 125;
    }

    @Override
    public int getHeight() {
        // 38 leaves a 20-pixel band below the 18-pixel slot row for the cost text at y 27.
        return 38;
    }

    @Override
    public void draw(@NotNull AnvilReinforcementRecipe recipe, @NotNull IRecipeSlotsView recipeSlotsView, @NotNull GuiGraphics guiGraphics, double mouseX, double mouseY) {
        background.draw(guiGraphics, 0, 0);
        border.draw(guiGraphics, 0, 0);
        border.draw(guiGraphics, 49, 0);
        outputBorder.draw(guiGraphics, 107, 0);
        plus.draw(guiGraphics, 27, 3);
        arrow.draw(guiGraphics, 76, 1);

        // This switch expression has no default, so a new RecipeKind constant will not compile
        // until a cost is added here.
        int cost = switch (recipe.kind()) {
            case ABILITY -> Config.ABILITY_INFUSION_COST.get();
            case REINFORCEMENT -> Config.REINFORCEMENT_COST.get();
            case AMMO -> Config.AMMO_INFUSION_COST.get();
            case REPAIR -> Config.SAKUYA_KNIFE_REPAIR_COST.get();
        };
        String experienceString = Component.m_237110_("jei.kogasa_addiction.anvil.experience", cost).getString();
        Minecraft minecraft = Minecraft.m_91087_();
        Font fontRenderer = minecraft.f_91062_;
        int stringWidth = fontRenderer.m_92895_(experienceString);

        // Green when the player can afford the cost, red otherwise
        int mainColor = playerHasEnoughLevels(cost) ? -8323296 : -40864;
        // Right-aligned with a 2-pixel margin: text 40 pixels wide gets x = 125 - 40 - 2 = 83.
        guiGraphics.m_280056_(fontRenderer, experienceString, getWidth() - stringWidth - 2, getHeight() - 11, mainColor, true);
    }

    /**
     * Builds kogasa_addiction:anvil/ followed by the lowercased kind, the input item's path and a
     * material part, joined by slashes. The material part is the first material's path plus _xN
     * when its count N exceeds 1. For example, REINFORCEMENT with input path a and first material
     * b at count 16 gives anvil/reinforcement/a/b_x16. Recipes that agree on kind, input item and
     * first material stack therefore share an id.
     */
    @Override
    public @Nullable ResourceLocation getRegistryName(AnvilReinforcementRecipe recipe) {
        ResourceLocation inputId = ForgeRegistries.ITEMS.getKey(recipe.input().m_41720_());
        // An unregistered input item yields no id.
        if (inputId == null) return null;
        // No materials, or an unregistered first material, leaves this as none.
        String materialPart = "none";
        if (!recipe.materials().isEmpty()) {
            ItemStack first = recipe.materials().get(0);
            ResourceLocation matId = ForgeRegistries.ITEMS.getKey(first.m_41720_());
            if (matId != null) {
                materialPart = matId.m_135815_();
                if (first.m_41613_() > 1) {
                    materialPart += "_x" + first.m_41613_();
                }
            }
        }
        return ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "anvil/" + recipe.kind().name().toLowerCase(Locale.ROOT) + "/" + inputId.m_135815_() + "/" + materialPart);
    }
}
