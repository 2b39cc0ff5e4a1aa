// Stand-in for Minecraft 1.20.1 (host game): a position, three coordinates each absolute or ~relative to the source
// (also serving as BlockPosArgument: whole numbers, the block holding the position).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Vec3Argument.Coordinates> {
    private final boolean blocks;

    private Vec3Argument(boolean blocks) { this.blocks = blocks; }

    public static Vec3Argument vec3() { return new Vec3Argument(false); }
    public static Vec3Argument blockPos() { return new Vec3Argument(true); }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> ctx, String name) {
        Coordinates c = ctx.getArgument(name, Coordinates.class);
        Vec3 at = ctx.getSource().getPosition();
        return new Vec3(c.v[0] + (c.rel[0] ? at.x : 0), c.v[1] + (c.rel[1] ? at.y : 0), c.v[2] + (c.rel[2] ? at.z : 0));
    }

    public static BlockPos getBlockPos(CommandContext<CommandSourceStack> ctx, String name) {
        Vec3 v = getVec3(ctx, name);
        return BlockPos.containing(v.x, v.y, v.z);
    }

    public record Coordinates(double[] v, boolean[] rel) {}

    // Vanilla: a whole absolute x or z (no decimal point) of a vec3 names the middle of its block.
    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        Coordinates c = new Coordinates(new double[3], new boolean[3]);
        for (int i = 0; i < 3; i++) {
            if (i > 0 && (!reader.canRead() || reader.read() != ' ')) {
                reader.setCursor(start);
                throw CommandSyntaxException.at(reader, "Incomplete (expected 3 coordinates)");
            }
            if (!reader.canRead()) throw CommandSyntaxException.at(reader, blocks ? "Expected integer" : "Expected a coordinate");
            // Any ^ is rejected in this stub, even when all three coordinates use it, whereas
            // Minecraft accepts all-local coordinates such as ^ ^1 ^ relative to the source's
            // facing.
            if (reader.peek() == '^') throw CommandSyntaxException.at(reader, "Cannot mix world & local coordinates (everything must either use ^ or not)");
            c.rel[i] = reader.peek() == '~';
            if (c.rel[i]) {
                reader.skip();
                if (reader.canRead() && reader.peek() != ' ') c.v[i] = reader.readDouble();
                continue;
            }
            int at = reader.getCursor();
            c.v[i] = blocks ? reader.readInt() : reader.readDouble();
            if (!blocks && i != 1 && reader.getString().substring(at, reader.getCursor()).indexOf('.') < 0) c.v[i] += 0.5;
        }
        return c;
    }
}
