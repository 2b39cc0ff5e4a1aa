/*
 * Writes eight damage-type tag files into the minecraft namespace of the generated pack, each with
 * the same body naming only kogasa_addiction:koishi_ranged. The override resolves one path per tag
 * under output.m_245114_(), calls save once per path, and returns a single future built from the
 * eight save futures.
 */
package net.quaverix.kogasa_addiction.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

import org.jetbrains.annotations.NotNull;

/**
 * Adds {@code kogasa_addiction:koishi_ranged} to the vanilla
 * {@code minecraft:damage_type} tags so it bypasses armour/cooldown/effects/
 * enchantments/invulnerability/resistance/shields and always hurts ender dragons.
 *
 * <p>Writes the tag JSON files directly instead of extending
 * {@link net.minecraft.data.tags.TagsProvider}.
 */
public class ModDamageTypeTagDataProvider implements DataProvider {

    /**
     * Pack output whose m_245114_() path is the root that every tag file path below is resolved
     * against.
     */
    private final PackOutput output;

    public ModDamageTypeTagDataProvider(PackOutput output) {
        this.output = output;
    }

    @Override
    public @NotNull CompletableFuture<?> m_213708_(@NotNull CachedOutput cache) {
        // Each path follows data/<namespace>/tags/<registry>/<tag>.json, so the file name alone
        // picks which vanilla tag the entry joins.
        Path bypassesArmor        = output.m_245114_().resolve("data/minecraft/tags/damage_type/bypasses_armor.json");
        Path bypassesCooldown     = output.m_245114_().resolve("data/minecraft/tags/damage_type/bypasses_cooldown.json");
        Path bypassesEffects      = output.m_245114_().resolve("data/minecraft/tags/damage_type/bypasses_effects.json");
        Path bypassesEnchantments = output.m_245114_().resolve("data/minecraft/tags/damage_type/bypasses_enchantments.json");
        Path bypassesInvuln       = output.m_245114_().resolve("data/minecraft/tags/damage_type/bypasses_invulnerability.json");
        Path bypassesResistance   = output.m_245114_().resolve("data/minecraft/tags/damage_type/bypasses_resistance.json");
        Path bypassesShield       = output.m_245114_().resolve("data/minecraft/tags/damage_type/bypasses_shield.json");
        Path alwaysEnderDragons   = output.m_245114_().resolve("data/minecraft/tags/damage_type/always_hurts_ender_dragons.json");

        // CompletableFuture.allOf completes once all eight writes finish, and completes
        // exceptionally if any one of them fails.
        return CompletableFuture.allOf(
            save(cache, bypassesArmor),
            save(cache, bypassesCooldown),
            save(cache, bypassesEffects),
            save(cache, bypassesEnchantments),
            save(cache, bypassesInvuln),
            save(cache, bypassesResistance),
            save(cache, bypassesShield),
            save(cache, alwaysEnderDragons)
        );
    }

    /**
     * Builds a fresh JSON body on each call, so all eight files get identical contents and differ
     * only in their path.
     */
    private CompletableFuture<?> save(CachedOutput cache, Path path) {
        JsonObject json = new JsonObject();
        // With replace set to false, each file adds its entry to the tag's existing contents
        // instead of overwriting the vanilla list.
        json.addProperty("replace", false);
        JsonArray values = new JsonArray();
        values.add("kogasa_addiction:koishi_ranged");
        json.add("values", values);
        return DataProvider.m_253162_(cache, json, path);
    }

    @Override
    public @NotNull String m_6055_() {
        return "Mod Damage Type Tags";
    }
}
