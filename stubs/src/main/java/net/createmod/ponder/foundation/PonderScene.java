// Stand-in for Ponder's PonderScene (outside library): only what this project calls.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A compiled scene: its id, title, the texts it shows and the recorded steps with their start tick. */
public class PonderScene {
    public record Step(int tick, String instruction, List<Object> args) {
    }

    private final String namespace;
    private String sceneId = "";
    private String title = "";
    private final List<String> texts = new ArrayList<>();
    private final List<Step> steps = new ArrayList<>();
    private int ticks;
    private int keyframes;
    private boolean finished;
    private int basePlateOffsetX;
    private int basePlateOffsetZ;
    private int basePlateSize;
    private float scaleFactor = 1;
    private float yOffset;

    public PonderScene(String namespace) {
        this.namespace = namespace;
    }

    public void record(String instruction, Object... args) {
        steps.add(new Step(ticks, instruction, Arrays.asList(args)));
    }

    public void idle(int ticks) {
        this.ticks += Math.max(0, ticks);
    }

    public void setTitle(String sceneId, String title) {
        this.sceneId = sceneId;
        this.title = title;
    }

    public void addText(String text) {
        texts.add(text);
    }

    public void addKeyframe() {
        keyframes++;
    }

    public void markFinished() {
        finished = true;
    }

    public void configureBasePlate(int xOffset, int zOffset, int size) {
        basePlateOffsetX = xOffset;
        basePlateOffsetZ = zOffset;
        basePlateSize = size;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public String getNamespace() { return namespace; }
    public String getSceneId() { return sceneId; }
    public String getTitle() { return title; }
    public List<String> getTexts() { return texts; }
    public List<Step> getSteps() { return steps; }
    public int getTotalTicks() { return ticks; }
    public int getKeyframeCount() { return keyframes; }
    public boolean isFinished() { return finished; }
    public int getBasePlateOffsetX() { return basePlateOffsetX; }
    public int getBasePlateOffsetZ() { return basePlateOffsetZ; }
    public int getBasePlateSize() { return basePlateSize; }
    public float getScaleFactor() { return scaleFactor; }
    public float getYOffset() { return yOffset; }

    /** Lang key of the scene title, "namespace.ponder.sceneId.header". */
    public String titleKey() {
        return namespace + ".ponder." + sceneId + ".header";
    }

    /** Lang key of the n-th text (from 1), "namespace.ponder.sceneId.text_n". */
    public String textKey(int n) {
        return namespace + ".ponder." + sceneId + ".text_" + n;
    }
}
