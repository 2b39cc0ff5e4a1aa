// Stand-in for Minecraft 1.20.1 (host game): registry access handed to argument types (registries are global here).
package net.minecraft.commands;

public class CommandBuildContext {
}
