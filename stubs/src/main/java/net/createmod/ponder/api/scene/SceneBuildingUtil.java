// Stand-in for Ponder API (createmod Ponder, Minecraft 1.20.1): helpers for positions and selections in a scene.
package net.createmod.ponder.api.scene;

public class SceneBuildingUtil {
}
