// Stand-in for Minecraft 1.20.1 (host game): game events (vibrations), kept by name only.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class GameEvent {
    public static final GameEvent BLOCK_CHANGE = new GameEvent("block_change");
    private final String name;

    public GameEvent(String name) {
        this.name = name;
    }

    public record Context() {
        /**
         * Both arguments are dropped, unlike vanilla, which keeps the source entity and the state.
         */
        public static Context of(Entity source, BlockState state) {
            return new Context();
        }
    }
}
