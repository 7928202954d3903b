package net.welsafen.allthemons.compat.create.behaviour;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.piston.PistonContraption;

import java.nio.file.Path;

import net.minecraft.client.main.GameSession;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.welsafen.allthemons.compat.create.sound.ContraptionBoundSoundInstance;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import org.junit.jupiter.api.Test;

// Job 20: a jukebox with one of the mod's discs, riding a contraption, stops the song it had started in place on
// the server, and on the client plays the disc's song bound to the contraption until the jukebox stops playing.
class JukeboxBehaviourTest {
    private static final BlockState PLAYING = Blocks.JUKEBOX.defaultBlockState().setValue(JukeboxBlock.HAS_RECORD, true);

    @Test
    void jukeboxOnContraptionPlaysItsDiscOnTheClient() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        MovementBehaviour behaviour = assertInstanceOf(JukeboxBehaviour.class, MovementBehaviour.REGISTRY.get(Blocks.JUKEBOX));
        CompoundTag jukebox = new CompoundTag();
        jukebox.put("RecordItem", new ItemStack(AllTheMonsRegistrator.MUSIC_DISC_ROUTE_47.get()).save(game.level().registryAccess()));
        jukebox.putLong("ticks_since_song_started", 40);

        // Server: the song started before assembly is stopped once; what clients need goes into the context data.
        MovementContext server = context(game.level(), jukebox);
        behaviour.writeExtraData(server);
        assertTrue(server.data.contains("RecordItem"));
        behaviour.tick(server);
        assertFalse(server.blockEntityData.contains("ticks_since_song_started"));

        // Client: the contraption ticks its actor each tick; the player stands next to it.
        game.localPlayer().setPos(1750.5, 64, 2.5);
        MovementContext client = context(game.client().level, new CompoundTag());
        client.data = server.data.copy();
        SoundManager sounds = game.client().getSoundManager();
        for (int i = 0; i < 25; i++) {
            behaviour.tick(client);
            game.tick(1);
        }
        ContraptionBoundSoundInstance sound = assertInstanceOf(ContraptionBoundSoundInstance.class, client.temporaryData);
        assertTrue(sounds.isActive(sound));

        client.state = Blocks.JUKEBOX.defaultBlockState();
        game.tick(1);
        assertFalse(sounds.isActive(sound));
        assertTrue(sound.hasFinished());
    }

    private static MovementContext context(Level level, CompoundTag jukebox) {
        Contraption contraption = new PistonContraption(Direction.UP);
        // The host has no contraption entity type of its own; the entity's type plays no part here.
        ControlledContraptionEntity entity = new ControlledContraptionEntity(EntityType.ITEM, level);
        entity.setPos(1750.5, 64, 0.5);
        entity.setContraption(contraption);
        level.addFreshEntity(entity);
        MovementContext context = new MovementContext(level, PLAYING, BlockPos.ZERO, jukebox, contraption);
        context.position = new Vec3(1750.5, 64, 0.5);
        contraption.addActor(BlockPos.ZERO, PLAYING, context);
        return context;
    }
}
