// Stand-in for Minecraft 1.20.1 (host game): the vanilla commands that set a scene (SummonCommand, SetBlockCommand,
// DamageCommand, EffectCommands, TimeCommand, ExperienceCommand, ItemCommands) and DataCommands' get, which reads it back;
// only the forms listed below.
package net.minecraft.server.commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

/**
 * Registers permission-level-2 command trees that act directly on the stub world, with fewer forms
 * than vanilla: setblock has no destroy or keep mode, damage has no at or from, effect give has no
 * infinite duration or hideParticles flag, time and experience can only add, item can only
 * replace, and data can only get entity or block NBT.
 */
public class VanillaCommands {
    private interface Replace { int run(CommandContext<CommandSourceStack> c, ItemStack stack) throws CommandSyntaxException; }

    private static final ArgumentType<CompoundTag> NBT = reader -> new TagParser(reader).readStruct();
    // As vanilla's BlockInput: a block's state and the NBT its block entity loads.
    private record BlockInput(BlockState state, CompoundTag tag) {}
    // A block id (no state properties), then optional {nbt}.
    private static final ArgumentType<BlockInput> BLOCK = reader -> {
        int start = reader.getCursor();
        ResourceLocation id = ResourceArgument.readId(reader);
        if (BuiltInRegistries.BLOCK.containsKey(id)) return new BlockInput(BuiltInRegistries.BLOCK.get(id).defaultBlockState(),
                reader.canRead() && reader.peek() == '{' ? new TagParser(reader).readStruct() : null);
        reader.setCursor(start);
        throw CommandSyntaxException.at(reader, "Unknown block type '" + id + "'");
    };
    private static final ArgumentType<Float> AMOUNT = reader -> {
        int start = reader.getCursor();
        float amount = (float) reader.readDouble();
        if (amount >= 0) return amount;
        reader.setCursor(start);
        throw CommandSyntaxException.at(reader, "Float must not be less than 0.0, found " + amount);
    };
    // Ticks, or a number of days (d) or seconds (s).
    private static final ArgumentType<Integer> TIME = reader -> {
        float amount = (float) reader.readDouble();
        Integer unit = Map.of("d", 24000, "s", 20, "t", 1, "", 1).get(reader.readUnquotedString());
        if (unit == null) throw new CommandSyntaxException("Invalid unit");
        int ticks = Math.round(amount * unit);
        if (ticks < 0) throw new CommandSyntaxException("The tick count must not be less than 0, found " + ticks);
        return ticks;
    };
    // Slot numbers as vanilla's: container.N / hotbar.N = N, inventory.N = 9 + N, weapon.* 98-99, armor.* 100-103.
    private static final ArgumentType<Integer> SLOT = reader -> {
        int start = reader.getCursor();
        String name = reader.readUnquotedString();
        // Only container, hotbar, inventory, weapon and armor names parse here, whereas vanilla
        // also names enderchest, villager and horse slots.
        List<String> named = List.of("weapon.mainhand", "weapon.offhand", "armor.feet", "armor.legs", "armor.chest", "armor.head");
        int dot = name.indexOf('.'), n = name.matches("[a-z]+\\.\\d{1,2}") ? Integer.parseInt(name.substring(dot + 1)) : -1;
        if (named.contains(name) || name.equals("weapon")) return 98 + Math.max(0, named.indexOf(name));
        if (name.startsWith("container.") && n >= 0 && n < 54 || name.startsWith("hotbar.") && n >= 0 && n < 9) return n;
        if (name.startsWith("inventory.") && n >= 0 && n < 27) return 9 + n;
        reader.setCursor(start);
        throw CommandSyntaxException.at(reader, "Unknown slot '" + name + "'");
    };

    public static void register(CommandDispatcher<CommandSourceStack> d, CommandBuildContext context) {
        d.register(literal("summon").requires(s -> s.hasPermission(2))
                .then(argument("entity", ResourceArgument.m_247102_(context, Registries.ENTITY_TYPE))
                        .executes(c -> summon(c, c.getSource().getPosition(), new CompoundTag()))
                        .then(argument("pos", Vec3Argument.vec3()).executes(c -> summon(c, Vec3Argument.getVec3(c, "pos"), new CompoundTag()))
                                .then(argument("nbt", NBT).executes(c -> summon(c, Vec3Argument.getVec3(c, "pos"), c.getArgument("nbt", CompoundTag.class)))))));
        d.register(literal("setblock").requires(s -> s.hasPermission(2)).then(argument("pos", Vec3Argument.blockPos())
                .then(argument("block", BLOCK).executes(VanillaCommands::setBlock))));
        d.register(literal("damage").requires(s -> s.hasPermission(2)).then(argument("target", EntityArgument.entity())
                .then(argument("amount", AMOUNT).executes(c -> damage(c, c.getSource().getLevel().damageSources().generic()))
                        .then(argument("damageType", ResourceArgument.m_247102_(context, Registries.DAMAGE_TYPE))
                                .executes(c -> damage(c, new DamageSource(ResourceArgument.m_246781_(c, "damageType", Registries.DAMAGE_TYPE))))
                                .then(literal("by").then(argument("entity", EntityArgument.entity()).executes(c -> damage(c, new DamageSource(
                                        ResourceArgument.m_246781_(c, "damageType", Registries.DAMAGE_TYPE), EntityArgument.getEntity(c, "entity"))))))))));
        d.register(literal("effect").requires(s -> s.hasPermission(2)).then(literal("give").then(argument("targets", EntityArgument.entities())
                .then(argument("effect", ResourceArgument.m_247102_(context, Registries.MOB_EFFECT)).executes(c -> effect(c, null, 0))
                        .then(argument("seconds", IntegerArgumentType.integer(1, 1000000)).executes(c -> effect(c, c.getArgument("seconds", Integer.class), 0))
                                .then(argument("amplifier", IntegerArgumentType.integer(0, 255)).executes(c -> effect(c,
                                        c.getArgument("seconds", Integer.class), c.getArgument("amplifier", Integer.class)))))))));
        d.register(literal("time").requires(s -> s.hasPermission(2)).then(literal("add").then(argument("time", TIME).executes(VanillaCommands::addTime))));
        d.register(literal("experience").requires(s -> s.hasPermission(2)).then(literal("add").then(argument("targets", EntityArgument.players())
                .then(argument("amount", IntegerArgumentType.integer(Integer.MIN_VALUE, Integer.MAX_VALUE)).executes(c -> experience(c, false))
                        .then(literal("points").executes(c -> experience(c, false))).then(literal("levels").executes(c -> experience(c, true)))))));
        d.register(literal("item").requires(s -> s.hasPermission(2)).then(literal("replace")
                .then(literal("entity").then(argument("targets", EntityArgument.entities()).then(with(context, VanillaCommands::replaceEntity))))
                .then(literal("block").then(argument("pos", Vec3Argument.blockPos()).then(with(context, VanillaCommands::replaceBlock))))));
        ArgumentType<String> path = reader -> reader.readUnquotedString();
        d.register(literal("data").requires(s -> s.hasPermission(2)).then(literal("get")
                .then(literal("entity").then(argument("target", EntityArgument.entity()).executes(c -> dataGet(c, null, true))
                        .then(argument("path", path).executes(c -> dataGet(c, c.getArgument("path", String.class), true)))))
                .then(literal("block").then(argument("pos", Vec3Argument.blockPos()).executes(c -> dataGet(c, null, false))
                        .then(argument("path", path).executes(c -> dataGet(c, c.getArgument("path", String.class), false)))))));
    }

    // The target's saved NBT, or the tag at a dotted path of compound keys.
    private static int dataGet(CommandContext<CommandSourceStack> c, String path, boolean entity) throws CommandSyntaxException {
        String target;
        Tag tag;
        if (entity) {
            Entity e = EntityArgument.getEntity(c, "target");
            target = e.getDisplayName().getString();
            tag = e.saveWithoutId(new CompoundTag());
        } else {
            BlockPos pos = Vec3Argument.getBlockPos(c, "pos");
            BlockEntity be = c.getSource().getLevel().getBlockEntity(pos);
            if (be == null) throw new CommandSyntaxException("The target block is not a block entity");
            target = pos.getX() + ", " + pos.getY() + ", " + pos.getZ();
            tag = be.saveWithFullMetadata();
        }
        // Only dotted compound keys are followed here; vanilla's NBT paths also take list indexes,
        // quoted keys and compound filters.
        if (path != null) for (String key : path.split("\\.")) {
            tag = tag instanceof CompoundTag compound ? compound.get(key) : null;
            if (tag == null) throw new CommandSyntaxException("Found no elements matching " + path);
        }
        String text = target + " has the following " + (entity ? "entity" : "block") + " data: " + tag;
        c.getSource().sendSuccess(() -> Component.literal(text), false);
        // This always returns 1, whereas vanilla returns 1 only without a path; with one it
        // returns a number's floor, a list's or compound's size, or a string's length.
        return 1;
    }

    private static ArgumentBuilder<CommandSourceStack, ?> with(CommandBuildContext context, Replace replace) {
        return argument("slot", SLOT).then(literal("with").then(argument("item", ItemArgument.item(context))
                .executes(c -> replace.run(c, ItemArgument.getItem(c, "item").createItemStack(1, false)))
                .then(argument("count", IntegerArgumentType.integer(1, 64))
                        .executes(c -> replace.run(c, ItemArgument.getItem(c, "item").createItemStack(c.getArgument("count", Integer.class), true))))));
    }

    private static void success(CommandContext<CommandSourceStack> c, String key, Object... args) {
        c.getSource().sendSuccess(() -> Component.translatable(key, args), true);
    }

    // As vanilla: made by its type, loaded from the NBT (Motion, Fuse, power...), then put at the position.
    private static int summon(CommandContext<CommandSourceStack> c, Vec3 pos, CompoundTag tag) throws CommandSyntaxException {
        EntityType<?> type = ResourceArgument.m_246781_(c, "entity", Registries.ENTITY_TYPE).value();
        if (Math.abs(pos.x) >= 3.0E7 || Math.abs(pos.z) >= 3.0E7 || Math.abs(pos.y) >= 2.0E7) throw new CommandSyntaxException("Invalid position for summon");
        // Unlike vanilla, a mob summoned without NBT gets no finalizeSpawn, Passengers in the NBT
        // are not loaded, and a duplicate UUID is not rejected.
        Entity entity = type.create(c.getSource().getLevel());
        if (entity == null) throw new CommandSyntaxException("Unable to summon entity");
        entity.load(tag);
        entity.setPos(pos.x, pos.y, pos.z);
        c.getSource().getLevel().addFreshEntity(entity);
        success(c, "commands.summon.success", entity.getDisplayName());
        return 1;
    }

    // Replace mode: a container's contents are cleared first; the state the block already has cannot be set. The new
    // block entity loads the NBT.
    private static int setBlock(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        BlockPos pos = Vec3Argument.getBlockPos(c, "pos");
        ServerLevel level = c.getSource().getLevel();
        BlockInput block = c.getArgument("block", BlockInput.class);
        // Only Container block entities are emptied, whereas vanilla clears any Clearable one.
        if (level.getBlockEntity(pos) instanceof Container container) container.clearContent();
        if (!level.setBlock(pos, block.state(), 2)) throw new CommandSyntaxException("Could not set the block");
        if (block.tag() != null && level.getBlockEntity(pos) != null) level.getBlockEntity(pos).load(block.tag());
        // Vanilla also calls blockUpdated here to notify neighbouring blocks; this stub does not.
        success(c, "commands.setblock.success", pos.getX(), pos.getY(), pos.getZ());
        return 1;
    }

    private static int damage(CommandContext<CommandSourceStack> c, DamageSource source) throws CommandSyntaxException {
        Entity target = EntityArgument.getEntity(c, "target");
        float amount = c.getArgument("amount", Float.class);
        if (!target.hurt(source, amount)) throw new CommandSyntaxException("Target is invulnerable to the given damage type");
        success(c, "commands.damage.success", amount, target.getDisplayName());
        return 1;
    }

    // Vanilla durations: seconds times 20 (an instant effect takes the number as ticks); without seconds 30 s, or 1 tick.
    private static int effect(CommandContext<CommandSourceStack> c, Integer seconds, int amplifier) throws CommandSyntaxException {
        MobEffect effect = ResourceArgument.m_246781_(c, "effect", Registries.MOB_EFFECT).value();
        Collection<? extends Entity> targets = EntityArgument.getEntities(c, "targets");
        int ticks = seconds != null ? (effect.isInstantenous() ? seconds : seconds * 20) : effect.isInstantenous() ? 1 : 600, given = 0;
        for (Entity e : targets)
            if (e instanceof LivingEntity living && living.addEffect(new MobEffectInstance(effect, ticks, amplifier, false, true), c.getSource().getEntity())) given++;
        if (given == 0) throw new CommandSyntaxException("Unable to apply this effect (target is either immune to effects, or has something stronger)");
        if (targets.size() == 1) success(c, "commands.effect.give.success.single", effect.getDisplayName(), targets.iterator().next().getDisplayName());
        else success(c, "commands.effect.give.success.multiple", effect.getDisplayName(), targets.size());
        return given;
    }

    // Every level's day time moves on; the feedback is the source level's time of day.
    private static int addTime(CommandContext<CommandSourceStack> c) {
        for (ServerLevel level : c.getSource().getServer().m_129785_()) level.setDayTime(level.m_46468_() + c.getArgument("time", Integer.class));
        int day = (int) (c.getSource().getLevel().m_46468_() % 24000L);
        success(c, "commands.time.set", day);
        return day;
    }

    private static int experience(CommandContext<CommandSourceStack> c, boolean levels) throws CommandSyntaxException {
        Collection<ServerPlayer> targets = EntityArgument.getPlayers(c, "targets");
        int amount = c.getArgument("amount", Integer.class);
        for (ServerPlayer p : targets) {
            if (levels) p.giveExperienceLevels(amount);
            else p.giveExperiencePoints(amount);
        }
        String key = "commands.experience.add." + (levels ? "levels" : "points") + ".success.";
        if (targets.size() == 1) success(c, key + "single", amount, targets.iterator().next().getDisplayName());
        else success(c, key + "multiple", amount, targets.size());
        return targets.size();
    }

    // Slots 98-103 are a living entity's hands and armour, 0-35 a player's inventory.
    private static int replaceEntity(CommandContext<CommandSourceStack> c, ItemStack stack) throws CommandSyntaxException {
        int slot = c.getArgument("slot", Integer.class);
        EquipmentSlot[] equipment = {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND, EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
        List<Entity> changed = new ArrayList<>();
        for (Entity e : EntityArgument.getEntities(c, "targets")) {
            if (e instanceof LivingEntity living && slot >= 98) living.setItemSlot(equipment[slot - 98], stack.copy());
            else if (e instanceof Player player && slot < 36) player.getInventory().setItem(slot, stack.copy());
            else continue;
            changed.add(e);
        }
        if (changed.isEmpty()) throw new CommandSyntaxException("No targets accepted item " + stack.getDisplayName().getString() + " into slot " + slot);
        if (changed.size() == 1) success(c, "commands.item.entity.set.success.single", changed.get(0).getDisplayName(), stack.getDisplayName());
        else success(c, "commands.item.entity.set.success.multiple", changed.size(), stack.getDisplayName());
        return changed.size();
    }

    private static int replaceBlock(CommandContext<CommandSourceStack> c, ItemStack stack) throws CommandSyntaxException {
        BlockPos pos = Vec3Argument.getBlockPos(c, "pos");
        int slot = c.getArgument("slot", Integer.class);
        if (!(c.getSource().getLevel().getBlockEntity(pos) instanceof Container container))
            throw new CommandSyntaxException("Target position " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + " is not a container");
        if (slot >= container.getContainerSize()) throw new CommandSyntaxException("The target does not have slot " + slot);
        container.setItem(slot, stack);
        success(c, "commands.item.block.set.success", pos.getX(), pos.getY(), pos.getZ(), stack.getDisplayName());
        return 1;
    }
}
