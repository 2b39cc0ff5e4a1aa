// Stand-in for Ponder API (createmod Ponder, Minecraft 1.20.1): builds one scene; the stand-in records the instructions instead of playing them.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.List;
import net.createmod.ponder.api.registration.StoryBoardEntry;

public class SceneBuilder {
    private final StoryBoardEntry entry;
    private final List<TextElementBuilder> texts = new ArrayList<>();
    private final OverlayInstructions overlay = new OverlayInstructions();
    private String sceneId, title;
    private int ticks;
    private boolean finished;

    public SceneBuilder(StoryBoardEntry entry) {
        this.entry = entry;
    }

    public StoryBoardEntry entry() { return entry; }
    public String sceneId() { return sceneId; }
    public String getTitle() { return title; }
    public List<TextElementBuilder> texts() { return texts; }
    public boolean finished() { return finished; }

    public void title(String sceneId, String title) {
        this.sceneId = sceneId;
        this.title = title;
    }

    /**
     * Does nothing here, whereas Ponder adds the base plate to the scene.
     */
    public void showBasePlate() {}

    /**
     * Only advances the tick count that later texts record as their start tick, while Ponder waits
     * during playback.
     */
    public void idle(int ticks) { this.ticks += ticks; }

    public void markAsFinished() { finished = true; }

    public OverlayInstructions overlay() { return overlay; }

    public class OverlayInstructions {
        public TextElementBuilder showText(int duration) {
            TextElementBuilder t = new TextElementBuilder(duration, ticks);
            texts.add(t);
            return t;
        }
    }

    public static class TextElementBuilder {
        public final int duration, startTick;
        public String text;

        TextElementBuilder(int duration, int startTick) {
            this.duration = duration;
            this.startTick = startTick;
        }

        public TextElementBuilder text(String text) { this.text = text; return this; }
    }
}
