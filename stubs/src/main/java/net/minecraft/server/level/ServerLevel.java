// Stand-in for Minecraft 1.20.1 (host game): the server's level, ticked by MinecraftServer.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FrostedIceBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Advances its own time and ticks only frosted ice, furnaces and non-player entities; vanilla's
 * weather, random ticks and other block ticks do not run.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) out.add(p);
        return out;
    }

    public Iterable<Entity> m_8583_() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (!e.isRemoved()) out.add(e);
        return out;
    }

    // Particles are not drawn; returns how many players would have been sent them.
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Vanilla counts only players within 32 blocks of the point; this stub counts every player
        // in the level.
        return players().size();
    }

    // One level tick: time, frosted ice, furnaces, then every entity but players (the server ticks those).
    public void tick() {
        gameTime++;
        dayTime++;
        if (gameTime % FrostedIceBlock.TICKS_PER_AGE == 0)
            for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blockStates().entrySet()))
                if (e.getValue().getBlock() instanceof FrostedIceBlock ice && getBlockState(e.getKey()) == e.getValue())
                    ice.tick(e.getValue(), this, e.getKey());
        for (BlockEntity be : new ArrayList<>(blockEntities().values()))
            if (be instanceof AbstractFurnaceBlockEntity furnace && getBlockEntity(be.getBlockPos()) == be)
                AbstractFurnaceBlockEntity.serverTick(this, be.getBlockPos(), be.getBlockState(), furnace);
        for (Entity e : new ArrayList<>(entities)) if (!(e instanceof ServerPlayer) && !e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }
}
