/*
 * Runs when the data generator posts GatherDataEvent. Each provider is added with the event's
 * includeServer or includeClient flag, so only the requested kind of output is written. The
 * registry lookup future is shared by the item tags provider and the advancement provider.
 */
package net.quaverix.kogasa_addiction.datagen;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.common.data.ForgeAdvancementProvider;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hands the mod's data providers to the data generator; their output is committed under
 * src/generated/resources.
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.MOD)
public class DataGenerators {

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();
        // The lookup arrives as a future because registry contents are resolved while the
        // providers run, not when they are created.
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        // Recipes, item tags, damage type tags and advancements are server data; item models are
        // client assets.
        generator.addProvider(event.includeServer(), new ModRecipeProvider(output));
        // The existing file helper lets the model provider check the textures and parent models it
        // references.
        generator.addProvider(event.includeClient(), new ModItemModelProvider(output, existingFileHelper));
        // The mod has no block tags of its own, so the item tags get an empty block-tag lookup.
        generator.addProvider(event.includeServer(), new ModItemTagsProvider(output, lookupProvider,
                CompletableFuture.completedFuture(TagsProvider.TagLookup.empty()), existingFileHelper));
        generator.addProvider(event.includeServer(), new ModDamageTypeTagDataProvider(output));
        // ModAdvancementGenerator is the only generator passed in, so any further advancement
        // generator has to be appended to this list.
        generator.addProvider(event.includeServer(), new ForgeAdvancementProvider(output, lookupProvider,
                existingFileHelper, List.of(new ModAdvancementGenerator())));
    }
}
