/*
 * Builds two Ponder scenes for the Pika Power generator inside a 5×5 base plate, both using the
 * same fixed layout. The base is two blocks tall at (2,2,2)-(2,3,2), with the rod on top and the
 * cable cell below. Four two-block belt segments ring the base at y=2. building reveals these
 * pieces one at a time with text and a loop-direction overlay. powering spawns one posed Pikachu
 * per slot offset from PikaPowerBlockEntity, draws particle arcs to the rod, removes the front
 * entities and belts, and then shows the cable.
 */
package net.welsafen.allthemons.compat.create.ponder.scenes;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.ArrayList;
import java.util.List;

import net.welsafen.allthemons.common.block.entity.PikaPowerBlockEntity;
import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.ParticleEmitter;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class PikaPowerScenes
{
    private static final BlockPos BASE = new BlockPos(2, 2, 2);
    private static final BlockPos CABLE = new BlockPos(2, 1, 2);
    private static final BlockPos ROD = new BlockPos(2, 4, 2);

    /**
     * Each row is a start/end pair handed to fromTo. The four segments cover the west, north, east
     * and south sides of the base.
     */
    private static final BlockPos[][] BELTS = {
        {new BlockPos(1, 2, 2), new BlockPos(1, 2, 1)},
        {new BlockPos(2, 2, 1), new BlockPos(3, 2, 1)},
        {new BlockPos(3, 2, 2), new BlockPos(3, 2, 3)},
        {new BlockPos(2, 2, 3), new BlockPos(1, 2, 3)},
    };

    /**
     * Listed in order round the loop. showLoopDirection joins each corner to the next and wraps
     * the last back to the first.
     */
    private static final BlockPos[] LOOP_CORNERS = {
        new BlockPos(1, 2, 1),
        new BlockPos(1, 2, 3),
        new BlockPos(3, 2, 3),
        new BlockPos(3, 2, 1),
    };

    /**
     * Indices into BELTS. Segment 0 lies at x=1 (west) and segment 1 at z=1 (north).
     */
    private static final int[] FRONT_BELTS = {0, 1};
    /**
     * Indices into the list of spawned Pikachu, which follows the order of
     * PikaPowerBlockEntity.slotOffsets(). Index 7 needs that array to have at least eight entries.
     */
    private static final int[] FRONT_SLOTS = {0, 1, 2, 7};

    private static final DustParticleOptions ARC_PARTICLE = new DustParticleOptions(new Vector3f(1.0F, 0.92F, 0.23F), 1.0F);
    /**
     * Each arc has ARC_STEPS + 1 points including both ends, so 6 points at fractions 0, 0.2 …
     * 1.0.
     */
    private static final int ARC_STEPS = 5;

    public static void building(SceneBuilder scene, SceneBuildingUtil utility)
    {
        scene.title("pika_power_building", "Building a Pika Power");
        scene.configureBasePlate(0, 0, 5);
        scene.showBasePlate();
        scene.idle(10);

        scene.world().showSection(utility.select().fromTo(BASE, BASE.above()), Direction.DOWN);
        scene.idle(15);

        // BASE.above() is the upper half of the two-block base.
        scene.overlay().showText(80).pointAt(utility.vector().blockSurface(BASE.above(), Direction.WEST))
            .text("Start with the Pika Power Base. It is two blocks tall and makes its own rotation, so it needs no shafts, cogs or stress")
            .placeNearTarget().attachKeyFrame();
        scene.idle(90);

        scene.overlay().showText(80).pointAt(utility.vector().centerOf(CABLE))
            .text("Nothing has to hold it up, but keep the block underneath clear. That face is the only one it gives energy back out of")
            .placeNearTarget().attachKeyFrame();
        scene.overlay().showOutline(PonderPalette.OUTPUT, CABLE, utility.select().position(CABLE), 90);
        scene.idle(90);

        scene.overlay().showText(70).pointAt(utility.vector().centerOf(BASE.west()))
            .text("Ring the base with belts, two segments to a side, so the loop closes all the way round")
            .placeNearTarget().attachKeyFrame();
        scene.idle(20);
        // With 12 ticks per segment, the four segments take 48 ticks before the following idle.
        for (BlockPos[] segment : BELTS)
        {
            scene.world().showSection(utility.select().fromTo(segment[0], segment[1]), Direction.DOWN);
            scene.idle(12);
        }
        scene.idle(60);

        scene.overlay().showText(90).pointAt(utility.vector().topOf(BASE.north()))
            .text("Every side of the ring is driven from the base, so the whole loop runs one way round and the Pokémon all face with it")
            .placeNearTarget().attachKeyFrame();
        // The lines last 110 ticks, which covers the 90-tick text and the 100-tick idle after it.
        showLoopDirection(scene, utility, 110);
        scene.idle(100);

        scene.world().showSection(utility.select().position(ROD), Direction.DOWN);
        scene.idle(15);
        scene.overlay().showText(70).pointAt(utility.vector().topOf(ROD))
            .text("Cap the base with a Lightning Rod. The charge arcs up into its tip")
            .placeNearTarget().attachKeyFrame();
        scene.idle(80);
    }

    public static void powering(SceneBuilder scene, SceneBuildingUtil utility)
    {
        scene.title("pika_power_pokemon", "Powering a Pika Power");
        scene.configureBasePlate(0, 0, 5);
        scene.showBasePlate();
        scene.idle(5);

        // fromTo(BASE, ROD) spans y=2 to 4, so it covers both base blocks and the rod. CABLE at
        // y=1 stays hidden until the end of the scene.
        scene.world().showSection(utility.select().fromTo(BASE, ROD), Direction.DOWN);
        for (BlockPos[] segment : BELTS)
        {
            scene.world().showSection(utility.select().fromTo(segment[0], segment[1]), Direction.DOWN);
        }
        scene.idle(20);

        scene.overlay().showText(70).pointAt(utility.vector().blockSurface(BASE.above(), Direction.WEST))
            .text("Right click the base to open its Power Mice panel")
            .placeNearTarget().attachKeyFrame();
        scene.idle(30);
        scene.overlay().showControls(utility.vector().blockSurface(BASE.above(), Direction.WEST), Pointing.RIGHT, 40).rightClick();
        scene.idle(60);

        scene.overlay().showText(80).pointAt(utility.vector().topOf(BASE.above()))
            .text("Send up to eight Pikachu out of your PC and onto the belts.")
            .placeNearTarget().attachKeyFrame();
        scene.idle(20);

        Vec3[] slots = PikaPowerBlockEntity.slotOffsets();
        List<ElementLink<EntityElement>> pikachu = new ArrayList<>();
        for (Vec3 offset : slots)
        {
            // Slot offsets are relative to the base's lower corner.
            Vec3 position = Vec3.atLowerCornerOf(BASE).add(offset);
            // Flooring finds the belt block under the slot. For example, an offset of x=-0.5,
            // z=0.5 floors to -1 and 0, giving (1,2,2), the west belt.
            BlockPos beltPos = BASE.offset(Mth.floor(offset.x), 0, Mth.floor(offset.z));
            pikachu.add(scene.world().createEntity(level -> pikachu(level, position, beltPos)));
            scene.idle(6);
        }
        scene.idle(50);

        scene.overlay().showText(90).pointAt(utility.vector().centerOf(1, 3, 1))
            .text("Each one holds its own spot on the belt and runs in place.")
            .placeNearTarget().attachKeyFrame();
        scene.idle(100);

        scene.overlay().showText(90).pointAt(utility.vector().topOf(ROD))
            .text("Their charge arcs into the rod. Every Pikachu adds power in step with its level, so a full ring of high levels produce the most")
            .placeNearTarget().attachKeyFrame();
        // Arcs are emitted for every slot, including the ones discarded afterwards.
        emitArcs(scene, slots, 110);
        scene.idle(110);

        // Removing these entities along with belt segments 0 and 1 clears the west and north sides
        // before the cable is revealed.
        for (int index : FRONT_SLOTS)
        {
            scene.world().modifyEntity(pikachu.get(index), Entity::discard);
        }
        for (int index : FRONT_BELTS)
        {
            scene.world().hideSection(utility.select().fromTo(BELTS[index][0], BELTS[index][1]), Direction.UP);
        }
        scene.idle(20);

        scene.world().showSection(utility.select().position(CABLE), Direction.UP);
        scene.idle(15);
        scene.overlay().showText(90).pointAt(utility.vector().blockSurface(CABLE, Direction.WEST))
            .text("The base stores the charge as FE. Run a cable from its bottom face to pull the charge back out")
            .placeNearTarget().attachKeyFrame();
        scene.overlay().showOutline(PonderPalette.OUTPUT, CABLE, utility.select().position(CABLE), 90);
        scene.idle(100);
    }

    private static void showLoopDirection(SceneBuilder scene, SceneBuildingUtil utility, int duration)
    {
        for (int i = 0; i < LOOP_CORNERS.length; i++)
        {
            // The modulo joins corner 3 at (3,2,1) back to corner 0 at (1,2,1), closing the loop.
            scene.overlay().showBigLine(PonderPalette.OUTPUT, utility.vector().topOf(LOOP_CORNERS[i]), utility.vector().topOf(LOOP_CORNERS[(i + 1) % LOOP_CORNERS.length]), duration);
        }
    }

    private static void emitArcs(SceneBuilder scene, Vec3[] slots, int duration)
    {
        // One emitter is created at the origin and reused, and each emitParticles call supplies
        // the actual point.
        ParticleEmitter emitter = scene.effects().simpleParticleEmitter(ARC_PARTICLE, Vec3.ZERO);
        // Arcs end at the centre of the rod's top face.
        Vec3 rod = new Vec3(ROD.getX() + 0.5, ROD.getY() + 1.0, ROD.getZ() + 0.5);
        for (Vec3 slot : slots)
        {
            // Starts 0.3 above the slot point, in the same base-relative space used when spawning
            // the Pikachu.
            Vec3 source = Vec3.atLowerCornerOf(BASE).add(slot).add(0.0, 0.3, 0.0);
            for (int step = 0; step <= ARC_STEPS; step++)
            {
                Vec3 point = source.lerp(rod, (double) step / ARC_STEPS);
                scene.effects().emitParticles(point, emitter, 0.12F, duration);
            }
        }
    }

    private static PokemonEntity pikachu(Level level, Vec3 position, BlockPos beltPos)
    {
        // Gravity and AI are turned off so the entity stays exactly at its slot for the whole
        // scene.
        PokemonEntity pikachu = PokemonProperties.Companion.parse("pikachu").createEntity(level);
        pikachu.setPos(position);
        pikachu.setNoGravity(true);
        pikachu.setNoAi(true);
        pikachu.setDeltaMovement(Vec3.ZERO);
        Direction travel = PikaPowerBlockEntity.beltTravelDirection(level, beltPos);
        // When no belt direction is found, the entity keeps its default rotation.
        if (travel != null)
        {
            float yaw = travel.toYRot();
            pikachu.setYRot(yaw);
            // Setting the previous-tick rotations as well keeps the first rendered frame from
            // interpolating from a different yaw.
            pikachu.yRotO = yaw;
            pikachu.setYBodyRot(yaw);
            pikachu.setYHeadRot(yaw);
            pikachu.yHeadRotO = yaw;
        }
        // Turned off so the WALK pose set next is not recalculated by the entity.
        pikachu.setEnablePoseTypeRecalculation(false);
        pikachu.getEntityData().set(PokemonEntity.getPOSE_TYPE(), PoseType.WALK);
        pikachu.setPokemonWalking(true);
        return pikachu;
    }
}
