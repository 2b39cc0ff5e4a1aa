// Stand-in for Minecraft 1.20.1 (host game): a 27-slot chest that takes items through the item handler capability.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public class ChestBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items = new ItemStack[27];
    private final IItemHandler handler = new Handler();

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public int getContainerSize() { return items.length; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public void setChanged() {}
    public void clearContent() { Arrays.fill(items, ItemStack.f_41583_); }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Each call wraps the handler in a new LazyOptional for any side; vanilla's chest caches
        // one and, for a double chest, covers both halves.
        return cap == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of(() -> handler).cast() : super.getCapability(cap, side);
    }

    // Forge's InvWrapper.insertItem over the chest slots.
    private class Handler implements IItemHandler {
        public int getSlots() {
            return items.length;
        }

        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (stack.m_41619_()) return ItemStack.f_41583_;
            ItemStack current = items[slot];
            int limit = Math.min(64, stack.getMaxStackSize());
            if (!current.m_41619_()) {
                if (!ItemStack.isSameItemSameTags(current, stack)) return stack;
                limit -= current.m_41613_();
            }
            if (limit <= 0) return stack;
            int moved = Math.min(limit, stack.m_41613_());
            if (!simulate) {
                if (current.m_41619_()) items[slot] = stack.copyWithCount(moved);
                else current.m_41764_(current.m_41613_() + moved);
            }
            return moved == stack.m_41613_() ? ItemStack.f_41583_ : stack.copyWithCount(stack.m_41613_() - moved);
        }
    }
}
