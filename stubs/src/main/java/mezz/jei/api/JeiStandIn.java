// Stand-in for JEI API (Just Enough Items 15, Minecraft 1.20.1): the JEI host run; loads the @JeiPlugin classes and records what they register.
package mezz.jei.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public final class JeiStandIn implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
    private final List<IModPlugin> plugins = new ArrayList<>();
    private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();

    /** Runs every @JeiPlugin of the mod's classpath root as JEI does at startup and prints what was registered. */
    public static JeiStandIn start() {
        JeiStandIn jei = new JeiStandIn();
        for (Class<?> c : ModLoader.annotatedModClasses(JeiPlugin.class)) {
            try {
                // Each plugin class needs an accessible no-argument constructor, and any failure
                // stops startup.
                jei.plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("JEI plugin " + c.getName(), e);
            }
        }
        jei.plugins.forEach(p -> p.registerCategories(jei));
        jei.plugins.forEach(p -> p.registerRecipes(jei));
        jei.plugins.forEach(p -> p.registerRecipeCatalysts(jei));
        for (IRecipeCategory<?> c : jei.categories.values()) {
            RecipeType<?> type = c.getRecipeType();
            List<String> ids = jei.catalysts(type).stream().map(s -> String.valueOf(ForgeRegistries.ITEMS.getKey(s.m_41720_()))).toList();
            System.out.println("[JEI] category " + type.getUid() + " \"" + c.getTitle().getString() + "\": "
                    + jei.recipes(type).size() + " recipes, catalysts " + ids);
        }
        jei.recipes.forEach((type, list) -> {
            if (!jei.categories.containsKey(type)) System.out.println("[JEI] " + list.size() + " recipes for unregistered category " + type.getUid());
        });
        return jei;
    }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> category(RecipeType<T> type) { return (IRecipeCategory<T>) categories.get(type); }

    @SuppressWarnings("unchecked")
    public <T> List<T> recipes(RecipeType<T> type) { return (List<T>) recipes.getOrDefault(type, List.of()); }

    public List<ItemStack> catalysts(RecipeType<?> type) { return catalysts.getOrDefault(type, List.of()); }

    /** Shows one recipe: lays it out with no focus, then draws it with the mouse at 0,0. */
    public static <T> Layout show(IRecipeCategory<T> category, T recipe) {
        Layout layout = new Layout();
        category.setRecipe(layout, recipe, new IFocusGroup() {});
        category.draw(recipe, layout, layout.graphics, 0, 0);
        return layout;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        for (IRecipeCategory<?> c : recipeCategories) {
            // A second category for the same recipe type throws here.
            if (categories.putIfAbsent(c.getRecipeType(), c) != null)
                throw new IllegalArgumentException("Duplicate recipe category " + c.getRecipeType().getUid());
        }
    }

    @Override
    public IJeiHelpers getJeiHelpers() { return this; }

    @Override
    public IGuiHelper getGuiHelper() { return this; }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
        recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(list);
    }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> t : recipeTypes) catalysts.computeIfAbsent(t, k -> new ArrayList<>()).add(ingredient);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) { return new Drawable(); }

    @Override
    public IDrawableStatic createDrawable(ResourceLocation texture, int u, int v, int width, int height) { return new Drawable(); }

    @Override
    public IDrawableBuilder drawableBuilder(ResourceLocation texture, int u, int v, int width, int height) { return new Drawable(); }

    // Nothing is drawn: a drawable only has to exist.
    public static final class Drawable implements IDrawableStatic, IDrawableBuilder {
        @Override
        public IDrawableBuilder setTextureSize(int w, int h) { return this; }

        @Override
        public IDrawableStatic build() { return this; }

        @Override
        public void draw(GuiGraphics g, int x, int y) {}
    }

    /** A recorded recipe view: its slots and the drawing of the category. */
    public static final class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        public final List<Slot> slots = new ArrayList<>();
        public final GuiGraphics graphics = new GuiGraphics();

        private Slot add() {
            Slot s = new Slot();
            slots.add(s);
            return s;
        }

        @Override
        public IRecipeSlotBuilder addInputSlot(int x, int y) { return add(); }

        @Override
        public IRecipeSlotBuilder addOutputSlot(int x, int y) { return add(); }
    }

    public static final class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
        private final List<ItemStack> stacks = new ArrayList<>();
        private final List<IRecipeSlotRichTooltipCallback> callbacks = new ArrayList<>();

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> list) {
            stacks.addAll(list);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback) {
            callbacks.add(callback);
            return this;
        }

        @Override
        public List<ItemStack> getItemStacks() { return stacks; }

        /** The extra tooltip lines the slot's callbacks add when it is hovered. */
        public List<Component> tooltip() {
            List<Component> lines = new ArrayList<>();
            callbacks.forEach(c -> c.onRichTooltip(this, lines::add));
            return lines;
        }
    }
}
