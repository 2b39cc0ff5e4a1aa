// Stand-in for Minecraft 1.20.1 (host game): GUI drawing, recorded instead of drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    public record DrawnString(String text, int x, int y, int color, boolean shadow) {}

    private final List<DrawnString> strings = new ArrayList<>();
    private final List<String> operations = new ArrayList<>();

    public List<DrawnString> strings() { return strings; }

    /** Every draw call in order, as text: "string ...", "blit ...", "item ...". */
    public List<String> operations() { return operations; }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(new DrawnString(text, x, y, color, shadow));
        operations.add("string \"" + text + "\" at " + x + "," + y + " color " + Integer.toHexString(color) + (shadow ? " shadow" : ""));
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        operations.add("blit " + texture + " at " + x + "," + y + " uv " + u + "," + v + " size " + width + "x" + height);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        operations.add("item " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " x" + stack.m_41613_() + " at " + x + "," + y);
    }
}
