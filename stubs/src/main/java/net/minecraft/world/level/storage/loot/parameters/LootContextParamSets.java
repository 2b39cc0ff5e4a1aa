// Stand-in for Minecraft 1.20.1 (host game): the loot parameter sets used here.
package net.minecraft.world.level.storage.loot.parameters;

import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

import java.util.Set;

public class LootContextParamSets {
    /**
     * Minecraft's ENTITY set also requires a damage source.
     */
    public static final LootContextParamSet BLOCK = new LootContextParamSet(Set.of(BLOCK_STATE, ORIGIN, TOOL),
            Set.of(BLOCK_STATE, ORIGIN, TOOL, THIS_ENTITY));
    public static final LootContextParamSet ENTITY = new LootContextParamSet(Set.of(THIS_ENTITY, ORIGIN), Set.of(THIS_ENTITY, ORIGIN));
}
