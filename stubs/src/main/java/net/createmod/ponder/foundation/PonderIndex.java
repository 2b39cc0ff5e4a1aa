// Stand-in for Ponder API (createmod Ponder, Minecraft 1.20.1): plugin index; the stand-in run records every scene.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;
import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.StoryBoardEntry;
import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.resources.ResourceLocation;

public class PonderIndex {
    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();

    public static synchronized void addPlugin(PonderPlugin plugin) {
        PLUGINS.removeIf(p -> p.getModId().equals(plugin.getModId()));
        PLUGINS.add(plugin);
    }

    public static synchronized List<PonderPlugin> plugins() { return List.copyOf(PLUGINS); }

    /** Registers every plugin's scenes, runs each storyboard into a recording scene and prints it. */
    public static List<SceneBuilder> startStandIn() {
        List<SceneBuilder> scenes = new ArrayList<>();
        for (PonderPlugin plugin : plugins()) {
            List<StoryBoardEntry> entries = new ArrayList<>();
            // Each plugin gets a helper bound to its mod id, which becomes the namespace of its
            // scenes.
            plugin.registerScenes(new Helper(plugin.getModId(), entries));
            for (StoryBoardEntry e : entries) {
                SceneBuilder scene = new SceneBuilder(e);
                // Each storyboard runs once at startup, with an empty util.
                e.board().program(scene, new SceneBuildingUtil());
                scenes.add(scene);
                System.out.println("[Ponder] " + e.component() + ": scene " + e.namespace() + ":" + scene.sceneId()
                        + " \"" + scene.getTitle() + "\", schematic " + e.schematicLocation());
                for (SceneBuilder.TextElementBuilder t : scene.texts())
                    System.out.println("[Ponder]   text at tick " + t.startTick + " for " + t.duration + " ticks: " + t.text);
            }
        }
        return scenes;
    }

    private record Helper(String namespace, List<StoryBoardEntry> entries) implements PonderSceneRegistrationHelper<ResourceLocation> {
        @Override
        public StoryBoardEntry addStoryBoard(ResourceLocation component, ResourceLocation schematic, PonderStoryBoard board, ResourceLocation... tags) {
            // The tags are ignored here, whereas Ponder files the scene under them.
            StoryBoardEntry e = new StoryBoardEntry(namespace, component, schematic, board);
            entries.add(e);
            return e;
        }
    }
}
