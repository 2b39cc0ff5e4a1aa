/*
 * Draws thrown knife projectiles with the vanilla arrow renderer, changing only the texture it
 * uses.
 */
package net.quaverix.kogasa_addiction.client.renderer;

import net.quaverix.kogasa_addiction.entity.projectile.SakuyaKnifeEntity;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Renderer for thrown Sakuya knife projectiles
 */
public class SakuyaKnifeRenderer extends ArrowRenderer<SakuyaKnifeEntity> {

    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("kogasa_addiction",
            "textures/entity/projectiles/sakuya_knife.png");

    public SakuyaKnifeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Returns the same TEXTURE for every knife entity and ignores the entity's state, so all
     * thrown knives look identical.
     */
    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull SakuyaKnifeEntity entity) {
        return TEXTURE;
    }
}
