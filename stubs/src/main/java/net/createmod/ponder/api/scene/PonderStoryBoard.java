// Stand-in for Ponder API (createmod Ponder, Minecraft 1.20.1): a scene program.
package net.createmod.ponder.api.scene;

@FunctionalInterface
public interface PonderStoryBoard {
    void program(SceneBuilder scene, SceneBuildingUtil util);
}
