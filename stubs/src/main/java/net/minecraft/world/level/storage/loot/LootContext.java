// Stand-in for Minecraft 1.20.1 (host game): which entity of a loot roll a condition looks at.
package net.minecraft.world.level.storage.loot;

public class LootContext {
    public enum EntityTarget {
        /**
         * Only the names are kept, unlike vanilla, which ties each target to the loot parameter it
         * reads.
         */
        THIS("this"), KILLER("killer"), DIRECT_KILLER("direct_killer"), KILLER_PLAYER("killer_player");

        private final String name;

        EntityTarget(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
