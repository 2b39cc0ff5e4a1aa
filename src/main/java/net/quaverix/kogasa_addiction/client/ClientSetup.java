/*
 * Runs only on the physical client, on the mod bus. Renderers are bound to the two projectile
 * entity types. Once setup work is queued, value functions are attached to the Aya bow and
 * crossbow so their item models can switch as they are drawn or charged.
 */
package net.quaverix.kogasa_addiction.client;

import net.quaverix.kogasa_addiction.client.renderer.SakuyaKnifeRenderer;
import net.quaverix.kogasa_addiction.entity.ModEntities;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client registration: entity renderers, and the item properties the generated bow and crossbow
 * model overrides read.
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientSetup {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each factory is called when the entity renderers are built; the knife has its own
        // renderer class.
        event.registerEntityRenderer(ModEntities.SAKUYA_KNIFE_ENTITY.get(), SakuyaKnifeRenderer::new);
        // An Aya arrow carries a potion colour like a tipped arrow.
        event.registerEntityRenderer(ModEntities.AYA_ARROW.get(), TippableArrowRenderer::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs the lambda on the main thread after the parallel setup stage, so the
        // property registry is not written from setup worker threads.
        event.enqueueWork(() -> {
            // pull is the time spent drawing, in seconds. With a use duration D and D - 10 ticks
            // remaining, 10 / 20 gives 0.5. It is 0 when no entity is given or the entity is using
            // a different stack.
            ItemProperties.register(ModItems.AYA_BOW.get(), new ResourceLocation("pull"), (stack, level, entity, seed) ->
                    entity == null || entity.getUseItem() != stack ? 0.0F
                            : (stack.getUseDuration() - entity.getUseItemRemainingTicks()) / 20.0F);
            // pulling is a 0 or 1 flag that is 1 only while this exact stack is the one in use.
            ItemProperties.register(ModItems.AYA_BOW.get(), new ResourceLocation("pulling"), (stack, level, entity, seed) ->
                    entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1.0F : 0.0F);

            // The crossbow's pull is divided by its charge duration instead of 20, and it is
            // forced to 0 once charged. With a charge time of 25 ticks and 5 elapsed, it gives
            // 0.2.
            ItemProperties.register(ModItems.AYA_CROSSBOW.get(), new ResourceLocation("pull"), (stack, level, entity, seed) ->
                    entity == null || CrossbowItem.isCharged(stack) || entity.getUseItem() != stack ? 0.0F
                            : (float) (stack.getUseDuration() - entity.getUseItemRemainingTicks()) / CrossbowItem.getChargeDuration(stack));
            // The model counts as pulling only while the crossbow is still uncharged, so a loaded
            // crossbow held in use shows no draw.
            ItemProperties.register(ModItems.AYA_CROSSBOW.get(), new ResourceLocation("pulling"), (stack, level, entity, seed) ->
                    entity != null && entity.isUsingItem() && entity.getUseItem() == stack && !CrossbowItem.isCharged(stack) ? 1.0F : 0.0F);
            // charged selects the loaded model for any charged stack.
            ItemProperties.register(ModItems.AYA_CROSSBOW.get(), new ResourceLocation("charged"), (stack, level, entity, seed) ->
                    CrossbowItem.isCharged(stack) ? 1.0F : 0.0F);
            // firework needs both a charge and a firework rocket among the charged projectiles, so
            // it only refines the charged case.
            ItemProperties.register(ModItems.AYA_CROSSBOW.get(), new ResourceLocation("firework"), (stack, level, entity, seed) ->
                    CrossbowItem.isCharged(stack) && CrossbowItem.containsChargedProjectile(stack, Items.FIREWORK_ROCKET) ? 1.0F : 0.0F);
        });
    }
}
