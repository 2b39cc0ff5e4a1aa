// Stand-in for Ponder API (createmod Ponder, Minecraft 1.20.1): a mod's Ponder plugin.
package net.createmod.ponder.api.registration;

import net.minecraft.resources.ResourceLocation;

public interface PonderPlugin {
    String getModId();

    default void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
    }
}
