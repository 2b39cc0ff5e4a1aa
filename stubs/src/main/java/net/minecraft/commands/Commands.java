// Stand-in for Minecraft 1.20.1 (host game): the server's command dispatcher, with vanilla /item replace entity.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Map;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Commands {
    private static final Logger LOGGER = LoggerFactory.getLogger(Commands.class);
    private static final Map<String, EquipmentSlot> SLOTS = Map.of("weapon.mainhand", EquipmentSlot.MAINHAND,
            "weapon.offhand", EquipmentSlot.OFFHAND, "armor.head", EquipmentSlot.HEAD, "armor.chest", EquipmentSlot.CHEST,
            "armor.legs", EquipmentSlot.LEGS, "armor.feet", EquipmentSlot.FEET);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final CommandBuildContext buildContext = new CommandBuildContext();

    public Commands() {
        ArgumentType<String> targets = reader -> reader.canRead() && reader.peek() == '@'
                ? reader.read() + reader.readUnquotedString() : reader.readUnquotedString();
        ArgumentType<EquipmentSlot> slot = reader -> {
            String name = reader.readUnquotedString();
            if (!SLOTS.containsKey(name)) throw new CommandSyntaxException("Unknown slot '" + name + "'");
            return SLOTS.get(name);
        };
        dispatcher.register(literal("item").requires(s -> s.hasPermission(2))
                .then(literal("replace").then(literal("entity").then(argument("targets", targets)
                        .then(argument("slot", slot).then(literal("with").then(argument("item", ItemArgument.item(buildContext))
                                .executes(c -> replaceSlot(c, ItemArgument.getItem(c, "item").createItemStack(1, false)))
                                .then(argument("count", IntegerArgumentType.integer(1, 64))
                                        .executes(c -> replaceSlot(c, ItemArgument.getItem(c, "item")
                                                .createItemStack(IntegerArgumentType.getInteger(c, "count"), true)))))))))));
    }

    private static int replaceSlot(CommandContext<CommandSourceStack> ctx, ItemStack stack) throws CommandSyntaxException {
        String target = ctx.getArgument("targets", String.class);
        ServerPlayer player = ctx.getSource().getPlayer();
        if (player == null || !(target.equals("@s") || target.equals("@p") || target.equals("@a") || target.equals("@r")
                || target.equals(player.getName().getString()))) {
            throw new CommandSyntaxException(target.startsWith("@") ? "Unknown selector type '" + target + "'" : "No entity was found");
        }
        player.setItemSlot(ctx.getArgument("slot", EquipmentSlot.class), stack.copy());
        ctx.getSource().sendSuccess(() -> Component.literal("Replaced a slot on " + player.getName().getString() + " with ")
                .append(stack.getDisplayName()), true);
        return 1;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    public CommandBuildContext buildContext() { return buildContext; }

    public int performPrefixedCommand(CommandSourceStack source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        return performCommand(dispatcher.parse(command, source), command);
    }

    public int performCommand(ParseResults<CommandSourceStack> parse, String command) {
        CommandSourceStack source = parse.getContext().getSource();
        try {
            return dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getRawMessage()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int i = Math.min(e.getInput().length(), e.getCursor());
                MutableComponent context = Component.empty().withStyle(ChatFormatting.GRAY);
                if (i > 10) context.append("...");
                context.append(e.getInput().substring(Math.max(0, i - 10), i));
                if (i < e.getInput().length())
                    context.append(Component.literal(e.getInput().substring(i)).withStyle(ChatFormatting.RED, ChatFormatting.UNDERLINE));
                context.append(Component.literal("<--[HERE]").withStyle(ChatFormatting.RED, ChatFormatting.ITALIC));
                source.sendFailure(context);
            }
        } catch (Exception e) {
            LOGGER.error("Command exception: /{}", command, e);
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
        return 0;
    }
}
