// Stand-in for Minecraft 1.20.1 (host game): an explosion that clears the non-fluid blocks within its radius.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Blocks are chosen by a plain sphere and a fixed list of resistant blocks, not vanilla's rays and
 * blast resistance, and no entities are hurt and nothing drops.
 */
public class Explosion {
    private final Level level;
    private final double x, y, z;
    private final float radius;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
    }

    // Bedrock and obsidian-class blocks resist; everything else in the sphere is affected.
    public void explode() {
        int r = (int) Math.ceil(radius);
        BlockPos centre = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radius * radius) continue;
                    BlockPos pos = new BlockPos(centre.getX() + dx, centre.getY() + dy, centre.getZ() + dz);
                    BlockState state = level.getBlockState(pos);
                    if (state.isAir() || !state.m_60819_().m_76178_() || state.is(Blocks.BEDROCK) || state.is(Blocks.OBSIDIAN)
                            || state.is(Blocks.CRYING_OBSIDIAN) || state.is(Blocks.NETHERITE_BLOCK) || state.is(Blocks.ANCIENT_DEBRIS)) continue;
                    toBlow.add(pos);
                }
    }

    public void finalizeExplosion() {
        for (BlockPos pos : toBlow) level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public List<BlockPos> getToBlow() {
        return toBlow;
    }
}
