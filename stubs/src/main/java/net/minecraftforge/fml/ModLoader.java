// Stand-in for Forge 47 (mod loader): finds the mod on the classpath, constructs it and fires the loading events.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.io.ParsingException;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.MissingMappingsEvent;
import net.minecraftforge.registries.RegisterEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("ModLoader");
    private static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TABS = new LinkedHashMap<>();
    private static List<Class<?>> modClasses = List.of();
    private static boolean loaded;
    /** The game directory, the configs under its config/; null (tests, datagen): no files, configs at their defaults. */
    public static Path gameDir;

    /** Loads the mod once (later calls only mark more mod ids loaded); otherModIds are marked loaded too. */
    public static synchronized void load(String... otherModIds) {
        ModList.get().ids.addAll(Arrays.asList(otherModIds));
        if (!loaded) {
            loaded = true;
            Bootstrap.bootStrap();
            loadMods();
        }
        ResourceLocation guideBook = new ResourceLocation("patchouli", "guide_book");
        if (ModList.get().isLoaded("patchouli") && !ForgeRegistries.ITEMS.containsKey(guideBook))
            ForgeRegistries.ITEMS.register(guideBook, new Item(new Item.Properties()));
    }

    private static void loadMods() {
        // Every mod here shares this one mod event bus, whereas Forge gives each mod its own.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = modClasses = scanModClasses();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null) continue;
            ModList.get().ids.add(mod.value());
            ModLoadingContext.get().activeModId = mod.value();
            construct(c);
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // The modid attribute is never checked, so every subscriber class found is registered;
            // Forge registers only the subscribers whose modid matches the mod being loaded.
            if (sub == null || !Arrays.asList(sub.value()).contains(DistExecutor.DIST)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) modBus.post(new RegisterEvent(registry));
        // Every registered config, SERVER ones included, is read here from config/ at startup,
        // whereas Forge reads SERVER configs per world when a server starts.
        loadConfigs();
        postSetup(modBus, new FMLCommonSetupEvent());
        postSetup(modBus, new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        // The tab event fires once here, only for the tab keys held by CreativeModeTabs fields,
        // and creativeTabContents serves the cached entries; Forge fires it each time a tab's
        // contents are built.
        for (var field : CreativeModeTabs.class.getFields()) {
            try {
                if (!(field.get(null) instanceof ResourceKey<?> key)) continue;
                @SuppressWarnings("unchecked")
                BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent((ResourceKey<CreativeModeTab>) key);
                modBus.post(event);
                TABS.put(event.getTabKey(), event.getEntries());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        LOGGER.info("Loaded mods {}", ModList.get().ids);
    }

    /** Reads every registered config from the game directory and posts ModConfigEvent.Loading for each. */
    public static void loadConfigs() {
        for (ModConfig config : ModLoadingContext.get().configs) {
            config.load(gameDir);
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Loading(config));
        }
    }

    /** Reads again each config whose file changed and posts ModConfigEvent.Reloading (the server checks once a tick and at each command). */
    public static void checkConfigs() {
        for (ModConfig config : ModLoadingContext.get().configs) {
            if (!config.changed()) continue;
            LOGGER.info("Config file {} changed, reloading", config.getFileName());
            try {
                config.load(gameDir);
            } catch (ParsingException e) {
                LOGGER.error("Failed to reload config file {}: {}", config.getFileName(), e.getMessage());
                continue;
            }
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(config));
        }
    }

    private static void construct(Class<?> c) {
        try {
            c.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + c.getName(), e.getCause() != null ? e.getCause() : e);
        }
    }

    private static void postSetup(IEventBus bus, ParallelDispatchEvent event) {
        bus.post(event);
        event.runEnqueuedWork();
    }

    /** The classes of the mods' classpath roots carrying that annotation (e.g. @JeiPlugin). */
    public static List<Class<?>> annotatedModClasses(Class<? extends Annotation> annotation) {
        return modClasses.stream().filter(c -> c.isAnnotationPresent(annotation)).toList();
    }

    /** The items the mods put into that vanilla creative tab, in order. */
    public static List<ItemStack> creativeTabContents(ResourceKey<CreativeModeTab> tab) {
        return Collections.unmodifiableList(TABS.getOrDefault(tab, List.of()));
    }

    /** Posts MissingMappingsEvent on the game bus for ids a save holds but the registry lacks; returns the remaps made. */
    @SuppressWarnings("unchecked")
    public static <T> Map<ResourceLocation, T> remapMissing(ResourceKey<? extends Registry<T>> registry, List<ResourceLocation> missing) {
        MissingMappingsEvent event = new MissingMappingsEvent(registry, missing);
        MinecraftForge.EVENT_BUS.post(event);
        Map<ResourceLocation, T> out = new LinkedHashMap<>();
        for (MissingMappingsEvent.Mapping<?> m : event.getAllMappings())
            if (m.getTarget() != null) out.put(m.getKey(), (T) m.getTarget());
        return out;
    }

    /** Every class under the classpath roots that hold META-INF/mods.toml; classes that fail to load are skipped. */
    private static List<Class<?>> scanModClasses() {
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<String> names = new ArrayList<>();
        try {
            // mods.toml only marks the classpath roots to scan and its contents are never read;
            // mods are found by @Mod alone, whereas Forge takes the mod list from mods.toml.
            Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                if (url.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (JarEntry e : Collections.list(jar.entries())) names.add(e.getName());
                    }
                } else {
                    Path root = Paths.get(url.toURI()).getParent().getParent();
                    try (Stream<Path> files = Files.walk(root)) {
                        files.forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the mod classpath", e);
        }
        if (names.isEmpty()) LOGGER.warn("No META-INF/mods.toml on the classpath: no mod loaded");
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            if (!n.endsWith(".class") || n.endsWith("module-info.class") || n.endsWith("package-info.class")) continue;
            String cn = n.substring(0, n.length() - 6).replace('/', '.');
            try {
                classes.add(Class.forName(cn, false, loader));
            } catch (Throwable t) {
                LOGGER.debug("Skipped {}: {}", cn, t.toString());
            }
        }
        return classes;
    }
}
