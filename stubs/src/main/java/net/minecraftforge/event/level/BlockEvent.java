// Stand-in for Forge 47 (mod loader): block events (break, place, tool modification).
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public LevelAccessor getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public BlockState getState() { return state; }

    /** A player is about to break a block; cancelling keeps it. */
    @Cancelable
    public static class BreakEvent extends BlockEvent {
        private final Player player;

        /**
         * Tracks no experience, while Forge's BreakEvent works out the block's XP drop here and
         * exposes getExpToDrop and setExpToDrop.
         */
        public BreakEvent(LevelAccessor level, BlockPos pos, BlockState state, Player player) {
            super(level, pos, state);
            this.player = player;
        }

        public Player getPlayer() { return player; }
    }

    /** An entity placed a block (placed already in the level); cancelling reverts it. */
    @Cancelable
    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;

        public EntityPlaceEvent(LevelAccessor level, BlockPos pos, BlockState placed, Entity entity) {
            super(level, pos, placed);
            this.entity = entity;
        }

        public Entity getEntity() { return entity; }
        public BlockState getPlacedBlock() { return getState(); }
    }

    /** A tool is about to change a block (strip, till, flatten...); cancelling stops it. */
    @Cancelable
    public static class BlockToolModificationEvent extends BlockEvent {
        /**
         * Holds no replacement state, while Forge's event has setFinalState and getFinalState so
         * listeners can choose the resulting block.
         */
        private final UseOnContext context;
        private final ToolAction toolAction;
        private final boolean simulate;

        public BlockToolModificationEvent(LevelAccessor level, BlockPos pos, BlockState originalState, UseOnContext context, ToolAction toolAction, boolean simulate) {
            super(level, pos, originalState);
            this.context = context;
            this.toolAction = toolAction;
            this.simulate = simulate;
        }

        public UseOnContext getContext() { return context; }
        public ToolAction getToolAction() { return toolAction; }
        public boolean isSimulated() { return simulate; }
    }
}
