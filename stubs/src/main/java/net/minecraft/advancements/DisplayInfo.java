// Stand-in for Minecraft 1.20.1 (host game): how an advancement shows (icon, texts, frame, flags).
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class DisplayInfo {
    private final ItemStack icon;
    private final Component title, description;
    private final ResourceLocation background;
    private final FrameType frame;
    private final boolean showToast, announceChat, hidden;

    public DisplayInfo(ItemStack icon, Component title, Component description, ResourceLocation background,
                       FrameType frame, boolean showToast, boolean announceChat, boolean hidden) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.background = background;
        this.frame = frame;
        this.showToast = showToast;
        this.announceChat = announceChat;
        this.hidden = hidden;
    }

    /**
     * Unlike the game, which also writes the icon's NBT and each text's full component JSON (style
     * and siblings), this stub writes only the item id and, for each text, a translate key with
     * its arguments or the plain string.
     */
    public JsonObject serializeToJson() {
        JsonObject json = new JsonObject();
        JsonObject iconJson = new JsonObject();
        iconJson.addProperty("item", ForgeRegistries.ITEMS.getKey(icon.getItem()).toString());
        json.add("icon", iconJson);
        json.add("title", text(title));
        json.add("description", text(description));
        json.addProperty("frame", frame.getName());
        json.addProperty("show_toast", showToast);
        json.addProperty("announce_to_chat", announceChat);
        json.addProperty("hidden", hidden);
        if (background != null) json.addProperty("background", background.toString());
        return json;
    }

    private static JsonObject text(Component component) {
        JsonObject json = new JsonObject();
        if (component instanceof MutableComponent m && m.getKey() != null) {
            json.addProperty("translate", m.getKey());
            if (m.getArgs().length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : m.getArgs()) {
                    if (arg instanceof Component c) with.add(text(c));
                    else with.add(String.valueOf(arg));
                }
                json.add("with", with);
            }
        } else {
            json.addProperty("text", component.getString());
        }
        return json;
    }
}
