// Stand-in for Minecraft 1.20.1 (host game): advancement frame shapes.
package net.minecraft.advancements;

public enum FrameType {
    TASK("task"), CHALLENGE("challenge"), GOAL("goal");

    private final String name;

    FrameType(String name) { this.name = name; }

    public String getName() { return name; }
}
