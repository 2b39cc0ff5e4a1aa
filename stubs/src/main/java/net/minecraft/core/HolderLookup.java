// Stand-in for Minecraft 1.20.1 (host game): registry lookups handed to data providers.
package net.minecraft.core;

public interface HolderLookup<T> {
    /**
     * Declares no lookups here, unlike the game's Provider.
     */
    interface Provider {}
}
