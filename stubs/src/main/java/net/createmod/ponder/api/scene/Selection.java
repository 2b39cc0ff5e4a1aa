// Stand-in for Ponder API (createmod Ponder, Minecraft 1.20.1): a described set of schematic blocks.
package net.createmod.ponder.api.scene;

public record Selection(String description) {
}
