// Stand-in for Ponder's SceneBuilder (outside library): only what this project calls.
package net.createmod.ponder.api.scene;

import java.util.function.Consumer;
import java.util.function.Function;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.ParticleEmitter;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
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

/** What a storyboard writes a scene with; each call becomes a step of the scene. */
public interface SceneBuilder {
    WorldInstructions world();

    OverlayInstructions overlay();

    EffectInstructions effects();

    void title(String sceneId, String title);

    void configureBasePlate(int xOffset, int zOffset, int basePlateSize);

    void showBasePlate();

    void idle(int ticks);

    void idleSeconds(int seconds);

    void scaleSceneView(float factor);

    void setSceneOffsetY(float yOffset);

    void markAsFinished();

    void addKeyframe();

    interface WorldInstructions {
        void showSection(Selection selection, Direction fadeInDirection);

        void hideSection(Selection selection, Direction fadeOutDirection);

        void setBlock(BlockPos pos, BlockState state, boolean spawnParticles);

        void setBlocks(Selection selection, BlockState state, boolean spawnParticles);

        void destroyBlock(BlockPos pos);

        ElementLink<EntityElement> createItemEntity(Vec3 location, Vec3 motion, ItemStack stack);

        ElementLink<EntityElement> createEntity(Function<Level, Entity> factory);

        void modifyEntity(ElementLink<EntityElement> entity, Consumer<Entity> entityCallBack);

        <T extends BlockEntity> void modifyBlockEntityNBT(Selection selection, Class<T> beType, Consumer<CompoundTag> consumer);

        <T extends BlockEntity> void modifyBlockEntityNBT(Selection selection, Class<T> beType, Consumer<CompoundTag> consumer,
                                                           boolean reDrawBlocks);
    }

    interface OverlayInstructions {
        TextElementBuilder showText(int duration);

        InputElementBuilder showControls(Vec3 sceneSpace, Pointing direction, int duration);

        void showOutline(PonderPalette color, Object slot, Selection selection, int duration);

        void showLine(PonderPalette color, Vec3 start, Vec3 end, int duration);

        void showBigLine(PonderPalette color, Vec3 start, Vec3 end, int duration);
    }

    interface EffectInstructions {
        void indicateSuccess(BlockPos pos);

        ParticleEmitter simpleParticleEmitter(ParticleOptions data, Vec3 motion);

        void emitParticles(Vec3 location, ParticleEmitter emitter, float amountPerCycle, int cycles);
    }

    interface TextElementBuilder {
        TextElementBuilder colored(PonderPalette color);

        TextElementBuilder pointAt(Vec3 vec);

        TextElementBuilder placeNearTarget();

        TextElementBuilder attachKeyFrame();

        TextElementBuilder text(String defaultText);
    }

    interface InputElementBuilder {
        InputElementBuilder rightClick();

        InputElementBuilder leftClick();

        InputElementBuilder whileSneaking();

        InputElementBuilder withItem(ItemStack stack);
    }
}
