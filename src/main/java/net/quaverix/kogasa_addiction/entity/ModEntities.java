/*
 * Declares the mod's two projectile entity types in a deferred register under the kogasa_addiction
 * namespace. The register is attached to the mod bus by the mod class, and other code reaches the
 * types through these RegistryObjects, such as the client renderer setup.
 */
package net.quaverix.kogasa_addiction.entity;

import net.quaverix.kogasa_addiction.entity.projectile.AyaArrowEntity;
import net.quaverix.kogasa_addiction.entity.projectile.SakuyaKnifeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    /**
     * Entries exist only after the entity type registry event has fired; calling get() on them
     * before that fails.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "kogasa_addiction");

    /**
     * Both types are MISC with a 0.5 by 0.5 hitbox, and the name given to build repeats the
     * registry path.
     */
    public static final RegistryObject<EntityType<AyaArrowEntity>> AYA_ARROW = ENTITY_TYPES.register("aya_arrow",
            () -> EntityType.Builder.<AyaArrowEntity>of(AyaArrowEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F).build("aya_arrow"));

    /**
     * The registry path is sakuya_knife while the field is SAKUYA_KNIFE_ENTITY, so data files
     * refer to it as kogasa_addiction:sakuya_knife.
     */
    public static final RegistryObject<EntityType<SakuyaKnifeEntity>> SAKUYA_KNIFE_ENTITY = ENTITY_TYPES.register("sakuya_knife",
            () -> EntityType.Builder.<SakuyaKnifeEntity>of(SakuyaKnifeEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F).build("sakuya_knife"));
}
