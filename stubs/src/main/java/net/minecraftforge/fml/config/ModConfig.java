// Stand-in for Forge 47 (mod loader): one registered config of a mod, kept in config/<modid>-<type>.toml of the game directory.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import net.minecraftforge.common.ForgeConfigSpec;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("ModConfig");
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private Path file;
    private Object stamp;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    /** Reads the file under gameDir/config, written with the defaults and comments when missing and written back when corrected; with no gameDir, the defaults only. */
    public void load(Path gameDir) {
        // Every type, SERVER too, is read from gameDir/config here; Forge reads SERVER configs
        // from the world's serverconfig folder when a server starts.
        file = gameDir == null ? null : gameDir.resolve("config").resolve(getFileName());
        if (file == null) {
            spec.correct(CommentedConfig.inMemory());
            return;
        }
        stamp = stamp();
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean existed = Files.exists(file);
        try (CommentedFileConfig data = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().writingMode(WritingMode.REPLACE).build()) {
            data.load();
            if (spec.correct(data) == 0) return;
            if (existed) LOGGER.warn("Configuration file {} is not correct. Correcting", file);
            data.save();
        }
        stamp = stamp();
    }

    /** True once the file was changed (or removed) since it was last read or written. */
    public boolean changed() {
        return file != null && !Objects.equals(stamp, stamp());
    }

    private Object stamp() {
        try {
            return List.of(Files.getLastModifiedTime(file), Files.size(file));
        } catch (IOException e) {
            return null;
        }
    }
}
