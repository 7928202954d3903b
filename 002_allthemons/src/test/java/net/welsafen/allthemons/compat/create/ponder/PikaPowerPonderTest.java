/*
 * Compiles the Ponder scenes registered for the pika_power_base id and checks their ids, title,
 * base plate, keyframes, texts and instruction counts, which the `count` helper tallies by
 * instruction name. It then takes the second argument of each createEntity step as a Function of
 * Level to Entity and applies it to the client level to build the Pikachu. Their positions are
 * compared with the block entity's slot offsets in step order. The second argument of each
 * modifyEntity step is treated as an entity consumer.
 */
package net.welsafen.allthemons.compat.create.ponder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.GameSession;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.welsafen.allthemons.common.block.entity.PikaPowerBlockEntity;
import org.junit.jupiter.api.Test;

// The Pika Power base's two Ponder scenes as Ponder plays them: each storyboard run against the scene
// builder; the powering scene puts a walking, gravity-free Pikachu on every belt slot and later takes the
// front four away.
class PikaPowerPonderTest {
    @Test
    @SuppressWarnings("unchecked")
    void pikaPowerScenesBuildAndPlay() throws Exception {
        // The session is started only so that Ponder, the registries and the client level exist;
        // its return value is not needed.
        GameSession.start(Path.of("target/start-test"), System.out);
        List<PonderScene> scenes = PonderIndex.compile(ResourceLocation.fromNamespaceAndPath("allthemons", "pika_power_base"));
        assertEquals(List.of("pika_power_building", "pika_power_pokemon"), scenes.stream().map(PonderScene::getSceneId).toList());
        PonderScene building = scenes.get(0), powering = scenes.get(1);
        assertEquals("Building a Pika Power", building.getTitle());
        assertEquals(5, building.getBasePlateSize());
        assertEquals(5, building.getKeyframeCount());
        assertEquals(5, building.getTexts().size());
        assertEquals(6, count(building, "showSection"));
        assertEquals(4, count(building, "showBigLine"));
        assertTrue(PonderIndex.getTags().get(AllTheMonsPonderTags.PIKA_POWER_BLOCKS) != null);

        Vec3[] slots = PikaPowerBlockEntity.slotOffsets();
        Level level = Minecraft.getInstance().level;
        List<Entity> pikachu = powering.getSteps().stream().filter(s -> s.instruction().equals("createEntity"))
                .map(s -> ((Function<Level, Entity>) s.args().get(1)).apply(level)).toList();
        assertEquals(slots.length, pikachu.size());
        for (int i = 0; i < slots.length; i++) {
            PokemonEntity mon = assertInstanceOf(PokemonEntity.class, pikachu.get(i));
            // Each entity is expected at (2, 2, 2) plus the matching slot offset, so the
            // createEntity steps must come in the same order as slotOffsets.
            assertEquals(new Vec3(2, 2, 2).add(slots[i]), mon.position());
            assertTrue(mon.isNoGravity());
            assertTrue(mon.getPokemonWalking());
            assertEquals(PoseType.WALK, mon.getEntityData().get(PokemonEntity.getPOSE_TYPE()));
        }
        List<Consumer<Entity>> removals = powering.getSteps().stream().filter(s -> s.instruction().equals("modifyEntity"))
                .map(s -> (Consumer<Entity>) s.args().get(1)).toList();
        assertEquals(4, removals.size());
        // All four removal consumers are applied to the first Pikachu. The check is only that the
        // entity ends up removed.
        removals.forEach(removal -> removal.accept(pikachu.get(0)));
        assertTrue(pikachu.get(0).isRemoved());
        assertEquals(5, powering.getTexts().size());
        assertEquals(1, count(powering, "showControls"));
    }

    private static long count(PonderScene scene, String instruction) {
        // Steps are matched by exact instruction name, so a misspelt name simply counts 0.
        return scene.getSteps().stream().filter(s -> s.instruction().equals(instruction)).count();
    }
}
