// Stand-in for Ponder API (createmod Ponder, Minecraft 1.20.1): builds one scene; the stand-in records the instructions instead of playing them.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.List;
import net.createmod.ponder.api.registration.StoryBoardEntry;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class SceneBuilder {
    private final StoryBoardEntry entry;
    private final List<String> log = new ArrayList<>();
    private final List<TextElementBuilder> texts = new ArrayList<>();
    private final OverlayInstructions overlay = new OverlayInstructions();
    private final WorldInstructions world = new WorldInstructions();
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
    public List<String> log() { return log; }
    public int ticks() { return ticks; }
    public boolean finished() { return finished; }

    public void title(String sceneId, String title) {
        this.sceneId = sceneId;
        this.title = title;
        log.add("title " + sceneId + " \"" + title + "\"");
    }

    public void showBasePlate() { log.add("showBasePlate"); }

    public void idle(int ticks) {
        this.ticks += ticks;
        log.add("idle " + ticks);
    }

    public void markAsFinished() {
        finished = true;
        log.add("finished");
    }

    public OverlayInstructions overlay() { return overlay; }

    public WorldInstructions world() { return world; }

    public class OverlayInstructions {
        public TextElementBuilder showText(int duration) {
            TextElementBuilder t = new TextElementBuilder(duration, ticks);
            texts.add(t);
            log.add("showText " + duration);
            return t;
        }
    }

    public class WorldInstructions {
        public void showSection(Selection selection, Direction fadeInDirection) {
            log.add("showSection " + selection.description() + " " + fadeInDirection);
        }
    }

    public static class TextElementBuilder {
        public final int duration, startTick;
        public String text;
        public Vec3 pointAt;
        public boolean nearTarget, keyFrame;

        TextElementBuilder(int duration, int startTick) {
            this.duration = duration;
            this.startTick = startTick;
        }

        public TextElementBuilder text(String text) { this.text = text; return this; }
        public TextElementBuilder pointAt(Vec3 vec) { this.pointAt = vec; return this; }
        public TextElementBuilder placeNearTarget() { this.nearTarget = true; return this; }
        public TextElementBuilder attachKeyFrame() { this.keyFrame = true; return this; }
    }
}
