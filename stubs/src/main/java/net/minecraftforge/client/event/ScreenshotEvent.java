// Stand-in for Forge 47 (mod loader): posted on the game bus when the client takes a screenshot.
package net.minecraftforge.client.event;

import java.io.File;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class ScreenshotEvent extends Event {
    private File screenshotFile;

    public ScreenshotEvent(File screenshotFile) {
        this.screenshotFile = screenshotFile;
    }

    public File getScreenshotFile() { return screenshotFile; }
}
