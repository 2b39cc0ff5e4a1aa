// Stand-in for Minecraft 1.20.1 (host game): a key of an entity's synced data.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {
}
