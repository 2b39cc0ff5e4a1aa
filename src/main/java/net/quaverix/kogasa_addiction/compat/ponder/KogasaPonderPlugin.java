/*
 * Registers one Ponder storyboard, kogasa_ingot_scene, built by
 * KogasaPonderScenes::kogasaIngotScene, on two component ids: minecraft:blast_furnace and the
 * mod's own kogasa_ingot. Either page then opens the same scene. The plugin reports
 * kogasa_addiction as its mod id.
 */
package net.quaverix.kogasa_addiction.compat.ponder;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

import org.jetbrains.annotations.NotNull;

public class KogasaPonderPlugin implements PonderPlugin {

    @Override
    public @NotNull String getModId() {
        return "kogasa_addiction";
    }

    @Override
    public void registerScenes(@NotNull PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // When no mod with id ponder is loaded, the method returns before either addStoryBoard
        // call, so neither page gets the scene.
        if (!ModList.get().isLoaded("ponder")) return;

        // Register for Blast Furnace
        helper.addStoryBoard(
                ResourceLocation.fromNamespaceAndPath("minecraft", "blast_furnace"),
                ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "kogasa_ingot_scene"),
                KogasaPonderScenes::kogasaIngotScene
        );
        // Also register for Kogasa Ingot so it shows from its own page
        helper.addStoryBoard(
                ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "kogasa_ingot"),
                ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "kogasa_ingot_scene"),
                KogasaPonderScenes::kogasaIngotScene
        );
    }
}
