// Stand-in for Minecraft 1.20.1 (host game): item id argument (namespace:path, minecraft by default, optional {nbt}).
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemArgument implements ArgumentType<ItemInput> {
    /**
     * The build context is not kept in this stub; Minecraft's item argument looks items up through
     * it, and parse here uses the Forge item registry instead.
     */
    public static ItemArgument item(CommandBuildContext context) { return new ItemArgument(); }
    public static ItemArgument m_235279_(CommandBuildContext context) { return item(context); }

    public static <S> ItemInput getItem(CommandContext<S> context, String name) { return context.getArgument(name, ItemInput.class); }
    public static <S> ItemInput m_120963_(CommandContext<S> context, String name) { return getItem(context, name); }

    @Override
    public ItemInput parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        ResourceLocation id = ResourceArgument.readId(reader);
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null || !id.equals(ForgeRegistries.ITEMS.getKey(item))) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, "Unknown item '" + id + "'");
        }
        return new ItemInput(item, reader.canRead() && reader.peek() == '{' ? new net.minecraft.nbt.TagParser(reader).readStruct() : null);
    }
}
