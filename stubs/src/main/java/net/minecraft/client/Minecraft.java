// Stand-in for Minecraft 1.20.1 (host game): the single-player client of the integrated server.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ScreenshotEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Window window = new Window(1L);
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private ServerPlayer serverPlayer;
    public final Font f_91062_ = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    /**
     * A separate field here, unlike the game's single player field; connect sets both, so any
     * other assignment must set both too.
     */
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    private int screenshots;

    public static Minecraft getInstance() { return INSTANCE; }

    public static Minecraft m_91087_() { return INSTANCE; }

    public Window m_91268_() { return window; }

    /** Key mappings registered through RegisterKeyMappingsEvent (the options' list). */
    public List<KeyMapping> keyMappings() { return keyMappings; }

    /** Joins the integrated server as its player: a client level and a local player with the same UUID and name. */
    public void connect(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
        level = new ClientLevel();
        player = f_91074_ = new LocalPlayer(level, serverPlayer.getUUID(), serverPlayer.getName().getString());
        level.addFreshEntity(player);
        player.syncFrom(serverPlayer);
    }

    /** One client tick: the server's view of the player reaches the local player, then the tick events. */
    public void tick() {
        if (player != null && serverPlayer != null) player.syncFrom(serverPlayer);
        // Vanilla's local player sends the sneak key (left shift, 340) to the server when it changes.
        boolean shift = InputConstants.m_84830_(window.m_85439_(), 340);
        if (player != null && serverPlayer != null && shift != player.isShiftKeyDown()) {
            player.setShiftKeyDown(shift);
            serverPlayer.setShiftKeyDown(shift);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** The screenshot key: posts ScreenshotEvent; returns the file it would be saved as, or null when cancelled. */
    public File takeScreenshot() {
        ScreenshotEvent event = new ScreenshotEvent(new File("screenshots", "screenshot_" + (++screenshots) + ".png"));
        return MinecraftForge.EVENT_BUS.post(event) ? null : event.getScreenshotFile();
    }
}
