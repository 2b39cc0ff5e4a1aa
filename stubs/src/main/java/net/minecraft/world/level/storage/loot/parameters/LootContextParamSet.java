// Stand-in for Minecraft 1.20.1 (host game): the required and allowed parameters of a kind of loot roll.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public record LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> allowed) {
}
