// Stand-in for Minecraft 1.20.1 (host game): runs the added providers into one output folder.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataGenerator {
    private final PackOutput packOutput;
    private final Map<String, DataProvider> providers = new LinkedHashMap<>();

    public DataGenerator(Path outputFolder) { this.packOutput = new PackOutput(outputFolder); }

    public PackOutput getPackOutput() { return packOutput; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run && providers.putIfAbsent(provider.m_6055_(), provider) != null)
            throw new IllegalStateException("Duplicate provider: " + provider.m_6055_());
        return provider;
    }

    public void run() {
        for (DataProvider provider : providers.values()) {
            long start = System.nanoTime();
            // Every file is written on every run through NO_CACHE, whereas Minecraft's generator
            // writes through a hash cache that skips files that have not changed.
            provider.m_213708_(CachedOutput.NO_CACHE).join();
            System.out.println(provider.m_6055_() + " finished after " + (System.nanoTime() - start) / 1_000_000 + " ms");
        }
    }
}
