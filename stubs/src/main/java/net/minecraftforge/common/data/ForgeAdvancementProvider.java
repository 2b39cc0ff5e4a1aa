// Stand-in for Forge 47 (mod loader): runs advancement generators, writing data/<ns>/advancements/<path>.json.
package net.minecraftforge.common.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public class ForgeAdvancementProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final ExistingFileHelper existingFileHelper;
    private final List<AdvancementGenerator> generators;

    public ForgeAdvancementProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
                                    ExistingFileHelper existingFileHelper, List<AdvancementGenerator> generators) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "advancements");
        this.registries = registries;
        this.existingFileHelper = existingFileHelper;
        this.generators = generators;
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput output) {
        return registries.thenCompose(provider -> {
            Set<ResourceLocation> ids = new HashSet<>();
            List<CompletableFuture<?>> futures = new ArrayList<>();
            Consumer<Advancement> writer = advancement -> {
                if (!ids.add(advancement.getId())) throw new IllegalStateException("Duplicate advancement " + advancement.getId());
                existingFileHelper.trackGenerated(advancement.getId(), ExistingFileHelper.ADVANCEMENT);
                futures.add(DataProvider.m_253162_(output, advancement.serializeToJson(), pathProvider.json(advancement.getId())));
            };
            for (AdvancementGenerator generator : generators) generator.generate(provider, writer, existingFileHelper);
            return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String m_6055_() { return "Advancements"; }

    public interface AdvancementGenerator {
        void generate(HolderLookup.Provider registries, Consumer<Advancement> saver, ExistingFileHelper existingFileHelper);
    }
}
