// Stand-in for Minecraft 1.20.1 (host game): vanilla particle types.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType f_123797_ = register("crit");
    public static final SimpleParticleType f_123813_ = register("explosion");

    private ParticleTypes() {}

    private static SimpleParticleType register(String id) {
        return BuiltInRegistries.PARTICLE_TYPE.register(new ResourceLocation("minecraft", id), new SimpleParticleType());
    }
}
