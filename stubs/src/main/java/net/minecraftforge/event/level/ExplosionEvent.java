// Stand-in for Forge 47 (mod loader): explosion events.
package net.minecraftforge.event.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class ExplosionEvent extends Event {
    private final Level level;

    public ExplosionEvent(Level level) { this.level = level; }

    public Level getLevel() { return level; }

    /** Posted after the explosion computed what it hits; listeners may edit both lists before they are destroyed/damaged. */
    public static class Detonate extends ExplosionEvent {
        private final List<BlockPos> blocks;

        public Detonate(Level level, List<BlockPos> affectedBlocks, List<Entity> affectedEntities) {
            super(level);
            // Drops entities; Forge exposes them via getAffectedEntities.
            this.blocks = affectedBlocks;
        }

        public List<BlockPos> getAffectedBlocks() { return blocks; }
    }
}
