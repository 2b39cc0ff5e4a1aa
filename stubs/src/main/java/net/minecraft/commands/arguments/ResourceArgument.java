// Stand-in for Minecraft 1.20.1 (host game): argument naming an entry of a registry (enchantment, potion...).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public class ResourceArgument<T> implements ArgumentType<Holder.Reference<T>> {
    private final ResourceKey<? extends Registry<T>> registryKey;

    private ResourceArgument(ResourceKey<? extends Registry<T>> registryKey) { this.registryKey = registryKey; }

    /**
     * The build context is ignored in this stub, whereas Minecraft's argument keeps the context's
     * lookup for this registry and resolves ids through it; here parse resolves them through
     * RegistryAccess.BUILTIN.
     */
    public static <T> ResourceArgument<T> m_247102_(CommandBuildContext context, ResourceKey<? extends Registry<T>> registryKey) {
        return new ResourceArgument<>(registryKey);
    }

    @SuppressWarnings("unchecked")
    public static <T> Holder.Reference<T> m_246781_(CommandContext<CommandSourceStack> context, String name,
                                                   ResourceKey<Registry<T>> registryKey) throws CommandSyntaxException {
        Holder.Reference<T> reference = context.getArgument(name, Holder.Reference.class);
        ResourceKey<T> key = reference.key();
        if (!key.isFor(registryKey)) throw new CommandSyntaxException("Element '" + key.location() + "' has wrong type '"
                + key.registry() + "' (expected '" + registryKey.location() + "')");
        return reference;
    }

    public static Holder.Reference<Enchantment> m_245369_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        return m_246781_(context, name, Registries.ENCHANTMENT);
    }

    public static ResourceLocation readId(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && "0123456789abcdefghijklmnopqrstuvwxyz_:/.-".indexOf(reader.peek()) >= 0) reader.skip();
        try {
            return new ResourceLocation(reader.getString().substring(start, reader.getCursor()));
        } catch (IllegalArgumentException e) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, "Invalid ID");
        }
    }

    @Override
    public Holder.Reference<T> parse(StringReader reader) throws CommandSyntaxException {
        ResourceLocation id = readId(reader);
        Registry<T> registry = RegistryAccess.BUILTIN.registryOrThrow(registryKey);
        return registry.getHolder(ResourceKey.create(registryKey, id)).orElseThrow(() ->
                new CommandSyntaxException("Can't find element '" + id + "' of type '" + registryKey.location() + "'"));
    }
}
