// Stand-in for Minecraft 1.20.1 (host game): a player's inventory: 36 main slots, 4 armour, 1 offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

// Container indices: 0-35 main (0-8 hotbar), 36-39 armour (feet, legs, chest, head), 40 offhand.
public class Inventory implements Container {
    public final List<ItemStack> items = slots(36), armor = slots(4), offhand = slots(1);
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    private static List<ItemStack> slots(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
        // Arrays.asList accepts null stacks here; vanilla's NonNullList rejects them.
        return Arrays.asList(stacks);
    }

    private List<ItemStack> listOf(int index) {
        return index < 36 ? items : index < 40 ? armor : offhand;
    }

    private static int offset(int index) {
        return index < 36 ? index : index < 40 ? index - 36 : index - 40;
    }

    @Override public int getContainerSize() { return 41; }
    /**
     * An index of 41 or more throws here; vanilla's getItem returns the empty stack and its
     * setItem ignores it.
     */
    @Override public ItemStack getItem(int index) { return listOf(index).get(offset(index)); }

    @Override
    public void setItem(int index, ItemStack stack) {
        listOf(index).set(offset(index), stack);
        gained(stack);
    }

    @Override
    public void clearContent() {
        for (int i = 0; i < getContainerSize(); i++) listOf(i).set(offset(i), ItemStack.EMPTY);
    }

    // Vanilla counts changes to sync the client; the stand-in's client mirrors the inventory every tick.
    @Override public void setChanged() {}
    public void m_6596_() { setChanged(); }
    public ItemStack getSelected() { return items.get(selected); }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    // Vanilla order: the selected slot, the offhand, then the main slots.
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getSelected(), stack)) return selected;
        if (hasRemainingSpaceForItem(offhand.get(0), stack)) return 40;
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        return -1;
    }

    private static boolean hasRemainingSpaceForItem(ItemStack dest, ItemStack stack) {
        return !dest.isEmpty() && ItemStack.isSameItemSameTags(dest, stack) && dest.getCount() < dest.getMaxStackSize();
    }

    // Merges into matching stacks, then free slots; the stack shrinks by what was taken. True if anything was taken
    // (a creative player takes everything).
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        while (!stack.isEmpty()) {
            int slot = getSlotWithRemainingSpace(stack);
            if (slot < 0) slot = getFreeSlot();
            if (slot < 0) break;
            ItemStack dest = getItem(slot);
            if (dest.isEmpty()) {
                // The whole stack lands in one empty slot even above its max stack size; vanilla
                // caps what goes there.
                listOf(slot).set(offset(slot), dest = stack.copy());
                stack.setCount(0);
            } else {
                int n = Math.min(stack.getCount(), dest.getMaxStackSize() - dest.getCount());
                dest.grow(n);
                stack.shrink(n);
            }
            gained(dest);
        }
        if (stack.getCount() == before && player.getAbilities().instabuild) stack.setCount(0);
        return stack.getCount() < before;
    }

    public boolean m_36054_(ItemStack stack) { return add(stack); }

    public boolean contains(ItemStack stack) {
        for (int i = 0; i < getContainerSize(); i++)
            if (!getItem(i).isEmpty() && ItemStack.isSameItemSameTags(getItem(i), stack)) return true;
        return false;
    }

    private void gained(ItemStack stack) {
        setChanged();
        if (!stack.isEmpty() && player instanceof ServerPlayer sp) CriteriaTriggers.INVENTORY_CHANGED.trigger(sp, stack);
    }
}
