package net.welsafen.allthemons.compat.create.behaviour;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;

import java.nio.file.Path;

import net.minecraft.client.main.GameSession;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.welsafen.allthemons.compat.create.sound.ContraptionBoundSoundInstance;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import org.junit.jupiter.api.Test;

// Job 20: a jukebox playing one of the mod's discs rides a piston's contraption: on the server the song it had started
// in place is stopped; on the client the disc's song plays bound to the contraption until the contraption stops.
class JukeboxBehaviourTest {
    @Test
    void jukeboxOnContraptionPlaysItsDiscOnTheClient() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        // Create's movement behaviour for the vanilla jukebox is the mod's.
        assertInstanceOf(JukeboxBehaviour.class, MovementBehaviour.REGISTRY.get(Blocks.JUKEBOX));
        // A piston facing east with one extension pole behind it, and a jukebox on its face with the disc put in.
        BlockPos piston = new BlockPos(1750, 64, 0), jukebox = piston.east();
        // The pole goes behind the piston, on the west, since the piston faces east.
        level.setBlockAndUpdate(piston.west(), AllBlocks.PISTON_EXTENSION_POLE.getDefaultState());
        level.setBlockAndUpdate(piston, AllBlocks.MECHANICAL_PISTON.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.EAST));
        level.setBlockAndUpdate(jukebox, Blocks.JUKEBOX.defaultBlockState());
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllTheMonsRegistrator.MUSIC_DISC_ROUTE_47.get()));
        // The disc goes in by using it on the jukebox, which starts its song in place.
        game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(jukebox), Direction.UP, jukebox, false));

        // A motor below turns the piston; the player stands next to the moving jukebox.
        game.localPlayer().setPos(1751.5, 64, 2.5);
        // The motor below faces up into the piston; 64 is its speed.
        level.setBlockAndUpdate(piston.below(), AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.UP));
        ((CreativeMotorBlockEntity) level.getBlockEntity(piston.below())).setGeneratedSpeed(64);
        // 30 ticks to assemble the contraption and move it.
        game.tick(30);

        // Server: the song started before assembly is stopped; what clients need is in the context data.
        MovementContext server = jukeboxOnContraption(level, jukebox);
        // Past the jukebox's old centre, so the contraption has moved.
        assertTrue(server.position.x > jukebox.getX() + 0.5);
        // No song tick count in the carried block data means the song started in place was
        // stopped.
        assertFalse(server.blockEntityData.contains("ticks_since_song_started"));
        assertTrue(server.data.contains("RecordItem"));

        // Client: the client's copy of the contraption plays the disc's song.
        SoundManager sounds = game.client().getSoundManager();
        // On the client the context's temporary data holds the sound bound to the contraption.
        ContraptionBoundSoundInstance sound = assertInstanceOf(ContraptionBoundSoundInstance.class,
                jukeboxOnContraption(game.client().level, jukebox).temporaryData);
        assertTrue(sounds.isActive(sound));

        // The motor is broken: the contraption stops and puts its blocks back, and the song stops with it.
        level.destroyBlock(piston.below(), false);
        // One tick after the motor is gone is enough for the contraption to stop and end the
        // sound.
        game.tick(1);
        assertFalse(sounds.isActive(sound));
        assertTrue(sound.hasFinished());
    }

    /** The jukebox's context on the contraption on that side, one block in front of the piston's head. */
    private static MovementContext jukeboxOnContraption(Level level, BlockPos jukebox) {
        // get(0) throws if no contraption lies within a block of the jukebox's old spot.
        ControlledContraptionEntity contraption = level.getEntitiesOfClass(ControlledContraptionEntity.class, new AABB(jukebox).inflate(1)).get(0);
        return contraption.getContraption().getActorAt(new BlockPos(1, 0, 0)).getValue();
    }
}
