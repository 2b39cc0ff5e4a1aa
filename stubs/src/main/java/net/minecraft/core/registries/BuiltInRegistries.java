// Stand-in for Minecraft 1.20.1 (host game): the built-in registries (content classes register into them in their static inits).
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    /**
     * These are plain registries in this stub, so get on an unknown id gives null, whereas
     * Minecraft's item, block, potion and entity type registries give their default entry.
     */
    public static final MappedRegistry<Item> ITEM = MappedRegistry.of(Registries.ITEM);
    public static final MappedRegistry<Block> BLOCK = MappedRegistry.of(Registries.BLOCK);
    public static final MappedRegistry<Enchantment> ENCHANTMENT = MappedRegistry.of(Registries.ENCHANTMENT);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = MappedRegistry.of(Registries.MOB_EFFECT);
    public static final MappedRegistry<Potion> POTION = MappedRegistry.of(Registries.POTION);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = MappedRegistry.of(Registries.ENTITY_TYPE);
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = MappedRegistry.of(Registries.SOUND_EVENT);
    public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = MappedRegistry.of(Registries.PARTICLE_TYPE);
    public static final MappedRegistry<RecipeSerializer<?>> RECIPE_SERIALIZER = MappedRegistry.of(Registries.RECIPE_SERIALIZER);

    public static final MappedRegistry<Item> f_257033_ = ITEM;

    private BuiltInRegistries() {}
}
