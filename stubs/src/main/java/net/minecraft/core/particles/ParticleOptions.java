// Stand-in for Minecraft 1.20.1 (host game): particle parameters.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
