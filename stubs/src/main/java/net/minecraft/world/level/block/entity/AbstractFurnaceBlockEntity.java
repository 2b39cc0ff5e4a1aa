// Stand-in for Minecraft 1.20.1 (host game): furnace slots (input, fuel, result), burn and cook progress; serverTick is the mod's BlastFurnaceMixin target.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.core.registries.BuiltInRegistries;

public abstract class AbstractFurnaceBlockEntity extends BlockEntity implements Container {
    /**
     * A fixed fuel table stands in for vanilla's full fuel map; any other item burns for 0 ticks.
     */
    private static final Map<String, Integer> FUEL = Map.of("coal", 1600, "charcoal", 1600, "coal_block", 16000,
            "blaze_rod", 2400, "lava_bucket", 20000, "stick", 100, "oak_planks", 300, "oak_log", 300);
    // Blasting recipes (ores and raw metal); the plain furnace also smelts the entries of SMELTING_ONLY.
    private static final Map<String, String> BLASTING = Map.of("iron_ore", "iron_ingot", "raw_iron", "iron_ingot",
            "gold_ore", "gold_ingot", "raw_gold", "gold_ingot", "copper_ore", "copper_ingot", "raw_copper", "copper_ingot",
            "ancient_debris", "netherite_scrap", "diamond_ore", "diamond", "coal_ore", "coal");
    /**
     * These fixed tables stand in for vanilla's recipe lookup; inputs missing from them never
     * cook.
     */
    private static final Map<String, String> SMELTING_ONLY = Map.of("sand", "glass", "cobblestone", "stone",
            "oak_log", "charcoal", "raw_beef", "cooked_beef", "clay_ball", "brick");
    public static final int SLOT_INPUT = 0, SLOT_FUEL = 1, SLOT_RESULT = 2;
    protected final ItemStack[] items = new ItemStack[3];
    public int litTime, cookingProgress;

    protected AbstractFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        Arrays.fill(items, ItemStack.f_41583_);
    }

    protected abstract boolean blasting();

    // A different input item starts cooking over.
    public void setItem(int slot, ItemStack stack) {
        if (slot == SLOT_INPUT && !ItemStack.isSameItemSameTags(stack, items[slot])) cookingProgress = 0;
        items[slot] = stack;
    }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setChanged() {}
    public void clearContent() { Arrays.fill(items, ItemStack.f_41583_); }

    public boolean m_58425_() {
        return litTime > 0;
    }

    protected int getBurnDuration(ItemStack fuel) {
        Integer t = fuel.m_41619_() ? null : FUEL.get(path(fuel.m_41720_()));
        return t == null ? 0 : blasting() ? t / 2 : t;
    }

    private int cookTime() {
        return blasting() ? 100 : 200;
    }

    private ItemStack result(ItemStack input) {
        if (input.m_41619_()) return ItemStack.f_41583_;
        String in = path(input.m_41720_());
        String out = BLASTING.getOrDefault(in, blasting() ? null : SMELTING_ONLY.get(in));
        return out == null ? ItemStack.f_41583_ : new ItemStack(Block.item("minecraft:" + out));
    }

    private boolean canBurn(ItemStack result) {
        if (result.m_41619_()) return false;
        ItemStack out = items[SLOT_RESULT];
        return out.m_41619_() || ItemStack.isSameItemSameTags(out, result) && out.m_41613_() < out.getMaxStackSize();
    }

    private static String path(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return id == null ? "" : id.m_135815_();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity be) {
        boolean wasLit = be.m_58425_();
        if (be.m_58425_()) be.litTime--;
        ItemStack fuel = be.items[SLOT_FUEL];
        ItemStack result = be.result(be.items[SLOT_INPUT]);
        if (be.m_58425_() || !fuel.m_41619_() && !be.items[SLOT_INPUT].m_41619_()) {
            if (!be.m_58425_() && be.canBurn(result)) {
                be.litTime = be.getBurnDuration(fuel);
                // Only one fuel item is used up; vanilla puts back a crafting remainder, so a lava
                // bucket becomes an empty bucket there but vanishes here.
                if (be.m_58425_()) fuel.m_41774_(1);
            }
            if (be.m_58425_() && be.canBurn(result)) {
                if (++be.cookingProgress >= be.cookTime()) {
                    be.cookingProgress = 0;
                    ItemStack out = be.items[SLOT_RESULT];
                    if (out.m_41619_()) be.items[SLOT_RESULT] = result;
                    else out.m_41764_(out.m_41613_() + 1);
                    // No experience or used recipes are recorded here, unlike vanilla.
                    be.items[SLOT_INPUT].m_41774_(1);
                }
            } else {
                be.cookingProgress = 0;
            }
        } else if (be.cookingProgress > 0) {
            be.cookingProgress = Math.max(0, be.cookingProgress - 2);
        }
        if (wasLit != be.m_58425_() && state.getValues().containsKey(AbstractFurnaceBlock.LIT)) {
            level.setBlock(pos, state.setValue(AbstractFurnaceBlock.LIT, be.m_58425_()), 3);
        }
    }
}
