// Stand-in for Minecraft 1.20.1 (host game): a world holding block states (default air), block entities and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * The world here is a set of in-memory maps with no chunks, so isLoaded always answers true, game
 * time never advances on its own, and sounds, level events and game events do nothing.
 */
public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "dimension")), new ResourceLocation("minecraft", "overworld"));
    public final boolean isClientSide, f_46443_;
    public final RandomSource random, f_46441_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime, dayTime;
    private DamageSources damageSources;
    // Forge's block snapshots: while an item is used on a block, the blocks it sets and their old states.
    public Map<BlockPos, BlockState> capturedBlocks;

    public Level(boolean clientSide) {
        this(OVERWORLD, clientSide);
    }

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.isClientSide = this.f_46443_ = clientSide;
        this.random = this.f_46441_ = RandomSource.create();
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public MinecraftServer getServer() {
        return null;
    }

    public MinecraftServer m_7654_() {
        return getServer();
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.BUILTIN;
    }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(m_9598_());
        return damageSources;
    }

    public RandomSource m_213780_() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockState m_8055_(BlockPos pos) {
        return getBlockState(pos);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return getBlockEntity(pos);
    }

    public Map<BlockPos, BlockEntity> blockEntities() {
        return blockEntities;
    }

    // A different block drops the old block entity and creates the new block's one; the flags are not used.
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so unlike vanilla there are no neighbour updates, client syncing,
        // or onPlace and onRemove callbacks.
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (capturedBlocks != null) capturedBlocks.putIfAbsent(pos, old);
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            be = state.getBlock().newBlockEntity(pos, state);
            if (be != null) setBlockEntity(be);
        } else if (be != null) {
            be.setBlockState(state);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop) net.minecraft.world.level.block.Block.m_49840_(this, pos, new ItemStack(state.getBlock().asItem()));
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public Map<BlockPos, BlockState> blockStates() {
        return blocks;
    }

    // The first block with collision (every such block is a full cube here) that the segment enters; null when none.
    public BlockHitResult clip(Vec3 from, Vec3 to) {
        // Vanilla clip takes a ClipContext, checks real block shapes and fluids, and gives a miss
        // result instead of null when nothing is hit.
        AABB span = new AABB(from.x, from.y, from.z, to.x, to.y, to.z).inflate(1.0);
        BlockHitResult best = null;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            if (!e.getValue().getBlock().hasCollision() || !span.intersects(new AABB(e.getKey()))) continue;
            BlockHitResult hit = new AABB(e.getKey()).clip(from, to, e.getKey());
            if (hit != null && (best == null || from.distanceToSqr(hit.getLocation()) < from.distanceToSqr(best.getLocation()))) best = hit;
        }
        return best;
    }

    public boolean noCollision(AABB box) {
        for (int x = (int) Math.floor(box.minX); x <= Math.floor(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y <= Math.floor(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z <= Math.floor(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (getBlockState(pos).getBlock().hasCollision() && box.intersects(new AABB(pos))) return false;
                }
        return true;
    }

    public void setBlockEntity(BlockEntity be) {
        blockEntities.put(be.getBlockPos(), be);
    }

    /**
     * This always reports success, while vanilla can refuse the entity, for example when
     * EntityJoinLevelEvent is cancelled.
     */
    public boolean addFreshEntity(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public boolean m_7967_(Entity entity) {
        return addFreshEntity(entity);
    }

    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id && !e.isRemoved()) return e;
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.isRemoved() && box.contains(e.getX(), e.getY(), e.getZ())) out.add(type.cast(e));
        return out;
    }

    // Entities other than except whose box meets the given box.
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities))
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }

    /**
     * Vanilla Forge first posts a cancellable ExplosionEvent.Start and passes the affected
     * entities to Detonate, while here Start is never posted and the entity list is always empty.
     */
    public Explosion explode(Entity source, double x, double y, double z, float radius) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius);
        explosion.explode();
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion.getToBlow(), new ArrayList<>()));
        explosion.finalizeExplosion();
        return explosion;
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void levelEvent(Player player, int type, BlockPos pos, int data) {
    }

    public void gameEvent(GameEvent event, BlockPos pos, GameEvent.Context context) {
    }
}
