/*
 * Builds one Ponder storyboard as a timed sequence. It shows the base plate, then three text
 * overlays, each shown for 80 ticks and followed by a 90-tick idle so they do not overlap, and
 * then marks the scene finished.
 */
package net.quaverix.kogasa_addiction.compat.ponder;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;

/**
 * Storyboards for the Ponder plugin. The schematic named at registration is a scene file.
 */
public class KogasaPonderScenes {

    public static void kogasaIngotScene(SceneBuilder scene, SceneBuildingUtil util) {
        // The first argument is the scene id, the second the title shown to the player.
        scene.title("kogasa_ingot_scene", "Making Kogasa Ingots with a Blast Furnace");
        scene.showBasePlate();
        scene.idle(10);
        scene.overlay().showText(80)
                .text("While a blast furnace is lit, each tick has a small chance to make a Kogasa Ingot");
        scene.idle(90);
        scene.overlay().showText(80)
                .text("The ingot is pushed into a neighbouring container that can take it");
        scene.idle(90);
        scene.overlay().showText(80)
                .text("When no container takes it, the ingot drops next to the furnace");
        scene.idle(90);
        // markAsFinished closes the scene, so any new step must be added above it.
        scene.markAsFinished();
    }
}
