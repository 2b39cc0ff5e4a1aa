// Stand-in for Minecraft 1.20.1 (host game): the data run; posts Forge's GatherDataEvent and runs the providers added.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main {
    /** Args: the output folder, by default src/generated/resources. */
    public static void main(String[] args) {
        if (cpw.mods.modlauncher.TransformingClassLoader.relaunch(Main.class, args)) return; // as the start: mixins applied
        ModLoader.load();
        DataGenerator generator = new DataGenerator(Path.of(args.length > 0 ? args[0] : "src/generated/resources"));
        FMLJavaModLoadingContext.get().getModEventBus().post(new GatherDataEvent(generator, new ExistingFileHelper(false),
                CompletableFuture.<HolderLookup.Provider>completedFuture(RegistryAccess.BUILTIN), true, true));
        generator.run();
    }
}
