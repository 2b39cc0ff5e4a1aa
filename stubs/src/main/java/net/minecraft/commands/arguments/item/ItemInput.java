// Stand-in for Minecraft 1.20.1 (host game): an item typed in a command.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemInput {
    private final Item item;
    private final net.minecraft.nbt.CompoundTag tag;

    public ItemInput(Item item, net.minecraft.nbt.CompoundTag tag) { this.item = item; this.tag = tag; }

    public ItemStack createItemStack(int count, boolean checkOverstack) throws CommandSyntaxException {
        ItemStack stack = new ItemStack(item, count);
        if (tag != null) stack.setTag(tag.copy());
        if (checkOverstack && count > stack.getMaxStackSize())
            throw new CommandSyntaxException(ForgeRegistries.ITEMS.getKey(item) + " can only stack up to " + stack.getMaxStackSize());
        return stack;
    }

    public ItemStack m_120980_(int count, boolean checkOverstack) throws CommandSyntaxException {
        return createItemStack(count, checkOverstack);
    }
}
