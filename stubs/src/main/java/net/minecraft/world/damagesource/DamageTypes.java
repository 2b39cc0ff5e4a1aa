// Stand-in for Minecraft 1.20.1 (host game): the vanilla damage type keys and their values.
package net.minecraft.world.damagesource;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.core.MappedRegistry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<DamageType> IN_FIRE = key("in_fire");
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    public static final ResourceKey<DamageType> LAVA = key("lava");
    public static final ResourceKey<DamageType> HOT_FLOOR = key("hot_floor");
    public static final ResourceKey<DamageType> IN_WALL = key("in_wall");
    public static final ResourceKey<DamageType> CRAMMING = key("cramming");
    public static final ResourceKey<DamageType> DROWN = key("drown");
    public static final ResourceKey<DamageType> STARVE = key("starve");
    public static final ResourceKey<DamageType> CACTUS = key("cactus");
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> FLY_INTO_WALL = key("fly_into_wall");
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("out_of_world");
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> MAGIC = key("magic");
    public static final ResourceKey<DamageType> WITHER = key("wither");
    public static final ResourceKey<DamageType> DRAGON_BREATH = key("dragon_breath");
    public static final ResourceKey<DamageType> DRY_OUT = key("dry_out");
    public static final ResourceKey<DamageType> SWEET_BERRY_BUSH = key("sweet_berry_bush");
    public static final ResourceKey<DamageType> FREEZE = key("freeze");
    public static final ResourceKey<DamageType> STALAGMITE = key("stalagmite");
    public static final ResourceKey<DamageType> FALLING_BLOCK = key("falling_block");
    public static final ResourceKey<DamageType> FALLING_ANVIL = key("falling_anvil");
    public static final ResourceKey<DamageType> FALLING_STALACTITE = key("falling_stalactite");
    public static final ResourceKey<DamageType> STING = key("sting");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK_NO_AGGRO = key("mob_attack_no_aggro");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> ARROW = key("arrow");
    public static final ResourceKey<DamageType> TRIDENT = key("trident");
    public static final ResourceKey<DamageType> MOB_PROJECTILE = key("mob_projectile");
    public static final ResourceKey<DamageType> FIREWORKS = key("fireworks");
    public static final ResourceKey<DamageType> FIREBALL = key("fireball");
    public static final ResourceKey<DamageType> UNATTRIBUTED_FIREBALL = key("unattributed_fireball");
    public static final ResourceKey<DamageType> WITHER_SKULL = key("wither_skull");
    public static final ResourceKey<DamageType> THROWN = key("thrown");
    public static final ResourceKey<DamageType> INDIRECT_MAGIC = key("indirect_magic");
    public static final ResourceKey<DamageType> THORNS = key("thorns");
    public static final ResourceKey<DamageType> EXPLOSION = key("explosion");
    public static final ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion");
    public static final ResourceKey<DamageType> SONIC_BOOM = key("sonic_boom");
    public static final ResourceKey<DamageType> BAD_RESPAWN_POINT = key("bad_respawn_point");
    public static final ResourceKey<DamageType> OUTSIDE_BORDER = key("outside_border");
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");

    static {
        MappedRegistry<DamageType> registry = MappedRegistry.of(Registries.DAMAGE_TYPE);
        bootstrap((key, type) -> registry.register(key.location(), type));
        loadData(registry);
    }

    private DamageTypes() {}

    private static ResourceKey<DamageType> key(String id) {
        return ResourceKey.create(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath("minecraft", id));
    }

    // The vanilla entries of the damage_type registry.
    private static void bootstrap(BiConsumer<ResourceKey<DamageType>, DamageType> register) {
        // This stub registers only the message id and exhaustion, while Minecraft's entries also
        // carry damage scaling, damage effects and a death message type.
        register.accept(IN_FIRE, new DamageType("inFire", 0.1F));
        register.accept(LIGHTNING_BOLT, new DamageType("lightningBolt", 0.1F));
        register.accept(ON_FIRE, new DamageType("onFire", 0F));
        register.accept(LAVA, new DamageType("lava", 0.1F));
        register.accept(HOT_FLOOR, new DamageType("hotFloor", 0.1F));
        register.accept(IN_WALL, new DamageType("inWall", 0F));
        register.accept(CRAMMING, new DamageType("cramming", 0F));
        register.accept(DROWN, new DamageType("drown", 0F));
        register.accept(STARVE, new DamageType("starve", 0F));
        register.accept(CACTUS, new DamageType("cactus", 0.1F));
        register.accept(FALL, new DamageType("fall", 0F));
        register.accept(FLY_INTO_WALL, new DamageType("flyIntoWall", 0F));
        register.accept(FELL_OUT_OF_WORLD, new DamageType("outOfWorld", 0F));
        register.accept(GENERIC, new DamageType("generic", 0F));
        register.accept(MAGIC, new DamageType("magic", 0F));
        register.accept(WITHER, new DamageType("wither", 0F));
        register.accept(DRAGON_BREATH, new DamageType("dragonBreath", 0F));
        register.accept(DRY_OUT, new DamageType("dryout", 0.1F));
        register.accept(SWEET_BERRY_BUSH, new DamageType("sweetBerryBush", 0.1F));
        register.accept(FREEZE, new DamageType("freeze", 0F));
        register.accept(STALAGMITE, new DamageType("stalagmite", 0F));
        register.accept(FALLING_BLOCK, new DamageType("fallingBlock", 0.1F));
        register.accept(FALLING_ANVIL, new DamageType("anvil", 0.1F));
        register.accept(FALLING_STALACTITE, new DamageType("fallingStalactite", 0.1F));
        register.accept(STING, new DamageType("sting", 0.1F));
        register.accept(MOB_ATTACK, new DamageType("mob", 0.1F));
        register.accept(MOB_ATTACK_NO_AGGRO, new DamageType("mob", 0.1F));
        register.accept(PLAYER_ATTACK, new DamageType("player", 0.1F));
        register.accept(ARROW, new DamageType("arrow", 0.1F));
        register.accept(TRIDENT, new DamageType("trident", 0.1F));
        register.accept(MOB_PROJECTILE, new DamageType("mob", 0.1F));
        register.accept(FIREWORKS, new DamageType("fireworks", 0.1F));
        register.accept(FIREBALL, new DamageType("fireball", 0.1F));
        register.accept(UNATTRIBUTED_FIREBALL, new DamageType("onFire", 0.1F));
        register.accept(WITHER_SKULL, new DamageType("witherSkull", 0.1F));
        register.accept(THROWN, new DamageType("thrown", 0.1F));
        register.accept(INDIRECT_MAGIC, new DamageType("indirectMagic", 0F));
        register.accept(THORNS, new DamageType("thorns", 0.1F));
        register.accept(EXPLOSION, new DamageType("explosion", 0.1F));
        register.accept(PLAYER_EXPLOSION, new DamageType("explosion.player", 0.1F));
        register.accept(SONIC_BOOM, new DamageType("sonic_boom", 0F));
        register.accept(BAD_RESPAWN_POINT, new DamageType("badRespawnPoint", 0.1F));
        register.accept(OUTSIDE_BORDER, new DamageType("outsideBorder", 0F));
        register.accept(GENERIC_KILL, new DamageType("genericKill", 0F));
    }

    // The data-driven ones: data/<ns>/damage_type/<path>.json in every classpath directory.
    private static void loadData(MappedRegistry<DamageType> registry) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = DamageTypes.class.getClassLoader();
            for (Enumeration<URL> e = cl.getResources("data"); e.hasMoreElements(); ) {
                URL url = e.nextElement();
                // Classpath entries that are not directories, such as jars, are skipped here, so
                // their damage_type files never load; Minecraft reads them from every data pack.
                if (!url.getProtocol().equals("file")) continue;
                Path root = Paths.get(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : (Iterable<Path>) files::iterator) add(registry, root.relativize(f).toString().replace('\\', '/'), f);
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("Cannot read damage types", ex);
        }
    }

    private static void add(MappedRegistry<DamageType> registry, String rel, Path file) throws IOException {
        String[] parts = rel.split("/", 3);
        if (parts.length < 3 || !parts[1].equals("damage_type") || !parts[2].endsWith(".json")) return;
        String path = parts[2].substring(0, parts[2].length() - 5);
        try (Reader r = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
            // DamageType.fromJson reads only message_id and exhaustion and defaults exhaustion to
            // 0, while Minecraft's codec requires both exhaustion and scaling and also reads
            // effects and death_message_type.
            registry.register(ResourceLocation.fromNamespaceAndPath(parts[0], path), DamageType.fromJson(JsonParser.parseReader(r).getAsJsonObject()));
        }
    }
}
