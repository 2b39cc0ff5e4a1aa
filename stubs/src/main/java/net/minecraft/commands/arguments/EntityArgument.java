// Stand-in for Minecraft 1.20.1 (host game): entity targets: a player's name, @s, @p, @a, @r or @e, with [type=<id>]
// and [limit=<n>]; @p and @e list the nearest first.
package net.minecraft.commands.arguments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    private final boolean single, playersOnly;

    private EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public static EntityArgument entity() { return new EntityArgument(true, false); }
    public static EntityArgument entities() { return new EntityArgument(false, false); }
    public static EntityArgument players() { return new EntityArgument(false, true); }

    public static Entity getEntity(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return getEntities(ctx, name).iterator().next();
    }

    public static Collection<? extends Entity> getEntities(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<Entity> found = ctx.getArgument(name, Selector.class).find(ctx.getSource());
        if (found.isEmpty()) throw new CommandSyntaxException("No entity was found");
        return found;
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<ServerPlayer> found = new ArrayList<>();
        for (Entity e : ctx.getArgument(name, Selector.class).find(ctx.getSource())) if (e instanceof ServerPlayer p) found.add(p);
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return found;
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        Selector sel = new Selector();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead()) throw CommandSyntaxException.at(reader, "Missing selector type");
            sel.kind = reader.read();
            if ("spare".indexOf(sel.kind) < 0) {
                reader.setCursor(start);
                throw CommandSyntaxException.at(reader, "Unknown selector type '@" + sel.kind + "'");
            }
            sel.limit = sel.kind == 'a' || sel.kind == 'e' ? Integer.MAX_VALUE : 1;
            if (reader.canRead() && reader.peek() == '[') options(reader, sel);
        } else {
            // Only an exact player name is read here; vanilla also takes a UUID, which can select
            // any entity.
            sel.name = reader.readUnquotedString();
            if (sel.name.isEmpty()) throw CommandSyntaxException.at(reader, "Invalid name or UUID");
        }
        String what = playersOnly ? "player" : "entity";
        if (single && sel.limit > 1 || playersOnly && sel.kind == 'e' && sel.type != EntityType.PLAYER) {
            reader.setCursor(0);
            throw CommandSyntaxException.at(reader, sel.limit > 1 && single ? "Only one " + what + " is allowed, but the provided selector allows more than one"
                    : "Only players may be affected by this command, but the provided selector includes entities");
        }
        return sel;
    }

    private static void options(StringReader reader, Selector sel) throws CommandSyntaxException {
        reader.skip();
        while (reader.canRead() && reader.peek() != ']') {
            int at = reader.getCursor();
            String key = reader.readUnquotedString();
            if (!reader.canRead() || reader.peek() != '=') {
                reader.setCursor(at);
                throw CommandSyntaxException.at(reader, "Expected value for option '" + key + "'");
            }
            reader.skip();
            int value = reader.getCursor();
            if (key.equals("type") && sel.type == null) {
                ResourceLocation id = ResourceArgument.readId(reader);
                sel.type = BuiltInRegistries.ENTITY_TYPE.get(id);
                if (sel.type == null) {
                    reader.setCursor(value);
                    throw CommandSyntaxException.at(reader, "Invalid or unknown entity type '" + id + "'");
                }
            } else if (key.equals("limit") && sel.kind != 's') {
                sel.limit = reader.readInt();
                if (sel.limit < 1) {
                    reader.setCursor(value);
                    throw CommandSyntaxException.at(reader, "Limit must be at least 1");
                }
            } else {
                reader.setCursor(at);
                throw CommandSyntaxException.at(reader, key.equals("type") || key.equals("limit")
                        ? "Option '" + key + "' isn't applicable here" : "Unknown option '" + key + "'");
            }
            if (reader.canRead() && reader.peek() == ',') reader.skip();
            else if (!reader.canRead() || reader.peek() != ']') throw CommandSyntaxException.at(reader, "Expected end of options");
        }
        if (!reader.canRead()) throw CommandSyntaxException.at(reader, "Expected end of options");
        reader.skip();
    }

    public static class Selector {
        private char kind;
        private String name;
        private EntityType<?> type;
        private int limit = 1;

        /**
         * No permission is checked; vanilla rejects @ selectors from sources below permission
         * level 2.
         */
        public List<Entity> find(CommandSourceStack source) {
            Vec3 at = source.getPosition();
            List<Entity> out = new ArrayList<>();
            if (kind == 's') {
                if (source.getEntity() != null) out.add(source.getEntity());
            } else if (kind == 'e') {
                // Only the source's level is searched; vanilla's @e without position limits covers
                // every loaded level.
                for (Entity e : source.getLevel().m_8583_()) if (e.isAlive()) out.add(e);
            } else {
                // Names are compared case-sensitively; vanilla's player list lookup by name
                // ignores case.
                for (ServerPlayer p : source.getServer().m_6846_().m_11314_())
                    if (name == null || p.getName().getString().equals(name)) out.add(p);
            }
            out.removeIf(e -> type != null && e.getType() != type);
            if (kind == 'r') Collections.shuffle(out);
            else if (kind == 'p' || kind == 'e') out.sort(Comparator.comparingDouble(e -> e.distanceToSqr(at.x, at.y, at.z)));
            return out.subList(0, Math.min(limit, out.size()));
        }
    }
}
