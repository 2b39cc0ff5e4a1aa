// Stand-in for Ponder API (createmod Ponder, Minecraft 1.20.1): one registered storyboard.
package net.createmod.ponder.api.registration;

import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.minecraft.resources.ResourceLocation;

public record StoryBoardEntry(String namespace, ResourceLocation component, ResourceLocation schematicLocation,
                              PonderStoryBoard board) {
}
