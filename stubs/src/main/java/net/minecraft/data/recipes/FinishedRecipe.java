// Stand-in for Minecraft 1.20.1 (host game): a recipe ready to be written, with its unlock advancement.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public interface FinishedRecipe {
    JsonObject serializeRecipe();

    ResourceLocation getId();

    JsonObject serializeAdvancement();

    ResourceLocation getAdvancementId();
}
