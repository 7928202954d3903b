// Stand-in for Create's CreateSceneBuilder (outside mod): only what this project calls.
package com.simibubi.create.foundation.ponder;

import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;
import net.createmod.ponder.foundation.PonderScene;
import net.createmod.ponder.foundation.PonderSceneBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

/** A scene builder with Create's steps (kinetic speeds, belt items, speed indicators), recording into the same scene. */
public class CreateSceneBuilder extends PonderSceneBuilder {
    private final CreateWorldInstructions world = new CreateWorldInstructions();
    private final CreateEffectInstructions effects = new CreateEffectInstructions();

    public CreateSceneBuilder(SceneBuilder baseSceneBuilder) {
        super(sceneOf(baseSceneBuilder));
    }

    private static PonderScene sceneOf(SceneBuilder builder) {
        if (builder instanceof PonderSceneBuilder ponder) return ponder.getScene();
        throw new IllegalArgumentException("not a recording scene builder: " + builder);
    }

    @Override
    public CreateWorldInstructions world() {
        return world;
    }

    @Override
    public CreateEffectInstructions effects() {
        return effects;
    }

    /**
     * Each step here only hands its name and arguments to scene.record. Create's own steps instead
     * change speeds, place or remove belt items and show indicators in the scene.
     */
    public class CreateWorldInstructions extends PonderWorldInstructions {
        public void setKineticSpeed(Selection selection, float speed) {
            scene.record("setKineticSpeed", selection, speed);
        }

        public ElementLink<BeltItemElement> createItemOnBelt(BlockPos beltLocation, Direction insertionSide, ItemStack stack) {
            ElementLink<BeltItemElement> link = new ElementLink<>(BeltItemElement.class);
            scene.record("createItemOnBelt", link, beltLocation, insertionSide, stack);
            return link;
        }

        public void removeItemsFromBelt(BlockPos beltLocation) {
            scene.record("removeItemsFromBelt", beltLocation);
        }
    }

    public class CreateEffectInstructions extends PonderEffectInstructions {
        public void rotationSpeedIndicator(BlockPos location) {
            scene.record("rotationSpeedIndicator", location);
        }
    }

    /** A stack placed on a belt in a scene. */
    public interface BeltItemElement {
    }
}
