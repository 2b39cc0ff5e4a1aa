// Stand-in for Forge 47 (mod loader): one registered config of a mod.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {}
}
