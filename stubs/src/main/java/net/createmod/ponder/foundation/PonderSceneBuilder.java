// Stand-in for Ponder's PonderSceneBuilder (outside library): only what this project calls.
package net.createmod.ponder.foundation;

import java.util.function.Consumer;
import java.util.function.Function;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.ParticleEmitter;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Records every call of a storyboard as a step of its PonderScene. */
public class PonderSceneBuilder implements SceneBuilder {
    protected final PonderScene scene;
    private final PonderWorldInstructions world = new PonderWorldInstructions();
    private final PonderOverlayInstructions overlay = new PonderOverlayInstructions();
    private final PonderEffectInstructions effects = new PonderEffectInstructions();

    public PonderSceneBuilder(PonderScene scene) {
        this.scene = scene;
    }

    public PonderScene getScene() {
        return scene;
    }

    @Override public WorldInstructions world() { return world; }
    @Override public OverlayInstructions overlay() { return overlay; }
    @Override public EffectInstructions effects() { return effects; }

    @Override
    public void title(String sceneId, String title) {
        scene.setTitle(sceneId, title);
        scene.record("title", sceneId, title);
    }

    @Override
    public void configureBasePlate(int xOffset, int zOffset, int basePlateSize) {
        scene.configureBasePlate(xOffset, zOffset, basePlateSize);
    }

    @Override public void showBasePlate() { scene.record("showBasePlate"); }

    @Override
    public void idle(int ticks) {
        scene.record("idle", ticks);
        scene.idle(ticks);
    }

    @Override public void idleSeconds(int seconds) { idle(seconds * 20); }

    @Override
    public void scaleSceneView(float factor) {
        scene.setScaleFactor(factor);
    }

    @Override
    public void setSceneOffsetY(float yOffset) {
        scene.setYOffset(yOffset);
    }

    @Override
    public void markAsFinished() {
        scene.record("finish");
        scene.markFinished();
    }

    @Override
    public void addKeyframe() {
        scene.addKeyframe();
        scene.record("keyframe");
    }

    public class PonderWorldInstructions implements WorldInstructions {
        @Override public void showSection(Selection selection, Direction dir) { scene.record("showSection", selection, dir); }
        @Override public void hideSection(Selection selection, Direction dir) { scene.record("hideSection", selection, dir); }
        /**
         * spawnParticles is ignored here and in setBlocks below, so only the position or selection
         * and the state are recorded; Ponder's own builder spawns block particles for the change
         * when the flag is true.
         */
        @Override public void setBlock(BlockPos pos, BlockState state, boolean particles) { scene.record("setBlock", pos, state); }
        @Override public void setBlocks(Selection selection, BlockState state, boolean particles) { scene.record("setBlocks", selection, state); }
        @Override public void destroyBlock(BlockPos pos) { scene.record("destroyBlock", pos); }

        /**
         * Records the step with a fresh link only: no entity is spawned, and in createEntity below
         * the factory is never called, unlike Ponder, which spawns the entity when the step plays.
         */
        @Override
        public ElementLink<EntityElement> createItemEntity(Vec3 location, Vec3 motion, ItemStack stack) {
            ElementLink<EntityElement> link = new ElementLink<>(EntityElement.class);
            scene.record("createItemEntity", link, location, motion, stack);
            return link;
        }

        @Override
        public ElementLink<EntityElement> createEntity(Function<Level, Entity> factory) {
            ElementLink<EntityElement> link = new ElementLink<>(EntityElement.class);
            scene.record("createEntity", link, factory);
            return link;
        }

        @Override
        public void modifyEntity(ElementLink<EntityElement> entity, Consumer<Entity> callback) {
            scene.record("modifyEntity", entity, callback);
        }

        /**
         * Runs the consumer once, at recording time, on a new empty tag and records that tag;
         * Ponder instead applies the consumer when the step plays, to the saved data of each
         * matching block entity in the selection.
         */
        @Override
        public <T extends BlockEntity> void modifyBlockEntityNBT(Selection selection, Class<T> beType, Consumer<CompoundTag> consumer) {
            CompoundTag changes = new CompoundTag();
            consumer.accept(changes);
            scene.record("modifyBlockEntityNBT", selection, beType, changes);
        }

        /**
         * reDrawBlocks is dropped in this stub, while Ponder uses it to re-render the changed
         * blocks.
         */
        @Override
        public <T extends BlockEntity> void modifyBlockEntityNBT(Selection selection, Class<T> beType, Consumer<CompoundTag> consumer,
                                                                  boolean reDrawBlocks) {
            modifyBlockEntityNBT(selection, beType, consumer);
        }
    }

    public class PonderOverlayInstructions implements OverlayInstructions {
        @Override
        public TextElementBuilder showText(int duration) {
            return new RecordingText(duration);
        }

        @Override
        public InputElementBuilder showControls(Vec3 sceneSpace, Pointing direction, int duration) {
            return new RecordingInput(sceneSpace, direction, duration);
        }

        @Override public void showOutline(PonderPalette color, Object slot, Selection selection, int duration) { scene.record("showOutline", color, slot, selection, duration); }
        @Override public void showLine(PonderPalette color, Vec3 start, Vec3 end, int duration) { scene.record("showLine", color, start, end, duration); }
        @Override public void showBigLine(PonderPalette color, Vec3 start, Vec3 end, int duration) { scene.record("showBigLine", color, start, end, duration); }
    }

    public class PonderEffectInstructions implements EffectInstructions {
        @Override public void indicateSuccess(BlockPos pos) { scene.record("indicateSuccess", pos); }

        @Override
        public ParticleEmitter simpleParticleEmitter(ParticleOptions data, Vec3 motion) {
            return (world, x, y, z) -> world.addParticle(data, x, y, z, motion.x, motion.y, motion.z);
        }

        /**
         * Records the emitter without ever calling it, so no particles are made.
         */
        @Override
        public void emitParticles(Vec3 location, ParticleEmitter emitter, float amountPerCycle, int cycles) {
            scene.record("emitParticles", location, emitter, amountPerCycle, cycles);
        }
    }

    /** A text box; recorded when its text is given, with the settings made so far and after. */
    class RecordingText implements TextElementBuilder {
        private final java.util.Map<String, Object> settings = new java.util.LinkedHashMap<>();

        RecordingText(int duration) {
            settings.put("duration", duration);
            scene.record("showText", settings);
        }

        @Override public TextElementBuilder colored(PonderPalette color) { settings.put("color", color); return this; }
        @Override public TextElementBuilder pointAt(Vec3 vec) { settings.put("pointAt", vec); return this; }
        @Override public TextElementBuilder placeNearTarget() { settings.put("nearTarget", true); return this; }

        @Override
        public TextElementBuilder attachKeyFrame() {
            settings.put("keyframe", true);
            scene.addKeyframe();
            return this;
        }

        @Override
        public TextElementBuilder text(String defaultText) {
            scene.addText(defaultText);
            settings.put("text", defaultText);
            return this;
        }
    }

    class RecordingInput implements InputElementBuilder {
        private final java.util.Map<String, Object> settings = new java.util.LinkedHashMap<>();

        RecordingInput(Vec3 at, Pointing direction, int duration) {
            settings.put("at", at);
            settings.put("pointing", direction);
            settings.put("duration", duration);
            scene.record("showControls", settings);
        }

        @Override public InputElementBuilder rightClick() { settings.put("click", "right"); return this; }
        @Override public InputElementBuilder leftClick() { settings.put("click", "left"); return this; }
        @Override public InputElementBuilder whileSneaking() { settings.put("sneaking", true); return this; }
        @Override public InputElementBuilder withItem(ItemStack stack) { settings.put("item", stack); return this; }
    }
}
