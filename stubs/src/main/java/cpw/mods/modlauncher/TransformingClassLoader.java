// Stand-in for ModLauncher 10 (Forge 47's launcher): the class loader that hands each game and mod class to Mixin's transformer.
package cpw.mods.modlauncher;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class TransformingClassLoader extends ClassLoader {
    /** Loaded here (child first) and transformed: the game, Forge, the other hosts' APIs and the mods; the rest (java, Mixin, ASM, libraries) from the parent. */
    private static final String[] OWN = {"net.minecraft.", "net.minecraftforge.", "com.mojang.", "mezz.", "net.createmod.", "net.quaverix."};
    private static TransformingClassLoader instance;
    private IMixinTransformer transformer;

    private TransformingClassLoader(ClassLoader parent) {
        super(parent);
    }

    /** The one loader over the parent's classpath; Mixin is bootstrapped when it is first made. */
    public static synchronized TransformingClassLoader get(ClassLoader parent) {
        if (instance == null) {
            instance = new TransformingClassLoader(parent);
            instance.transformer = MixinServiceStandIn.boot(instance);
        }
        return instance;
    }

    /** Runs the main class again inside the loader, unless it already runs there; true when it ran. */
    public static boolean relaunch(Class<?> main, String[] args) {
        if (main.getClassLoader() instanceof TransformingClassLoader) return false;
        ClassLoader loader = get(main.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        try {
            loader.loadClass(main.getName()).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error r) throw r;
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        boolean own = false;
        // Only classes under these prefixes are transformed; ModLauncher 10 picks them by module
        // layer instead.
        for (String prefix : OWN) own |= name.startsWith(prefix);
        if (!own) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes = bytes(getParent(), name);
                if (bytes == null) throw new ClassNotFoundException(name);
                // Mixin is the sole transformer here, unlike ModLauncher, which also runs other
                // launch plugins.
                bytes = transformer.transformClassBytes(name, name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    boolean loaded(String name) { return findLoadedClass(name) != null; }

    static byte[] bytes(ClassLoader loader, String name) {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
