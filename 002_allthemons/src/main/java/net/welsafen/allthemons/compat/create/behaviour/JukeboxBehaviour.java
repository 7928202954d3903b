/*
 * Plays a jukebox's record on a moving Create contraption. On the server, once every 20
 * contraption ticks, it drops the stored song-start marker and fires a level event at the block's
 * current position. writeExtraData copies the record item into the movement context data, where
 * the client-side ClientBehavior reads the song. Once a second the client builds a
 * ContraptionBoundSoundInstance, then keeps it in context.temporaryData and replays it while the
 * local player is within range. Its volume, position and liveness are computed from the actor's
 * current context.
 */
package net.welsafen.allthemons.compat.create.behaviour;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.welsafen.allthemons.compat.create.sound.ContraptionBoundSoundInstance;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class JukeboxBehaviour implements MovementBehaviour
{
    /**
     * Compared against squared distances, so the audible range is 10 blocks from the contraption's
     * bounding box.
     */
    private static final double MAX_DISTANCE_SQR = 100.0;

    @Override
    public boolean isActive(MovementContext context)
    {
        // The record flag is read from the block state carried by the contraption, so tick does
        // nothing once the jukebox holds no record.
        return context.state.getValue(JukeboxBlock.HAS_RECORD);
    }

    @Override
    public void tick(MovementContext context)
    {
        if (!isActive(context)) return;
        if (context.world.isClientSide())
        {
            LocalPlayer player = Minecraft.getInstance().player;
            // The check runs on the local player's tick count, so the client work happens once
            // every 20 player ticks rather than on every contraption tick.
            if (player != null && player.tickCount % 20 == 0) ClientBehavior.tick(context, this);
        }
        if (!context.world.isClientSide())
        {
            AbstractContraptionEntity contraptionEntity = context.contraption.entity;
            if (contraptionEntity != null && contraptionEntity.tickCount % 20 == 0)
            {
                CompoundTag blockNbt = context.blockEntityData;
                if (blockNbt.contains("ticks_since_song_started") && context.position != null)
                {
                    // Removing the key makes the event fire only once per assembly, because later
                    // passes find no key.
                    blockNbt.remove("ticks_since_song_started");
                    // stop any jukebox song started at this position
                    context.world.levelEvent(1011, BlockPos.containing(context.position), 0);
                }
            }
        }
    }

    @Override public void writeExtraData(MovementContext context)
    {
        if (context.blockEntityData.contains("RecordItem"))
        {
            // The client-side song lookup reads context.data and not blockEntityData, so without
            // this copy no sound instance is ever built.
            context.data.put("RecordItem", context.blockEntityData.get("RecordItem").copy());
        }
    }

    private class ClientBehavior
    {
        public static void tick(MovementContext context, MovementBehaviour behavior)
        {
            // Squared distance 25 (5 blocks) passes; once the player is 10 blocks away or farther,
            // or the player or entity is missing, the else branch runs instead.
            if (distanceFromContraption(context) < MAX_DISTANCE_SQR)
            {
                // The instance is built only once and then reused. Its lambdas capture localPos
                // and look up the actor's current context on each call, so volume, position and
                // active state follow the moving contraption.
                if (context.temporaryData == null)
                {
                    JukeboxSong song = getSongFromNbt(context.data, context.world);
                    if (song != null)
                    {
                        BlockPos localPos = context.localPos;
                        context.temporaryData = new ContraptionBoundSoundInstance(
                            song,
                            song.soundEvent().value(),
                            SoundSource.RECORDS,
                            context.contraption,
                            contraption -> calculateVolume(contraption, localPos),
                            contraption -> BlockPos.containing(contraption.getActorAt(localPos).getValue().position),
                            contraption -> behavior.isActive(contraption.getActorAt(localPos).getValue())
                        );
                    }
                }
                if (context.temporaryData instanceof ContraptionBoundSoundInstance soundInstance)
                {
                    SoundManager soundManager = Minecraft.getInstance().getSoundManager();
                    // Called once a second, this either adds one note particle while the sound
                    // plays or starts it again when it has stopped.
                    if (soundManager.isActive(soundInstance)) spawnMusicParticles(context.world, BlockPos.containing(context.position));
                    else soundManager.play(soundInstance);
                }
            }
            else if (context.temporaryData instanceof ContraptionBoundSoundInstance soundInstance && soundInstance.hasFinished())
            {
                SoundManager soundManager = Minecraft.getInstance().getSoundManager();
                soundManager.stop(soundInstance);
                context.temporaryData = null;
            }
        }

        private static void spawnMusicParticles(LevelAccessor level, BlockPos pos)
        {
            if (level.isClientSide())
            {
                Vec3 spawnPos = Vec3.atBottomCenterOf(pos).add(0.0, 1.2F, 0.0);
                // nextInt(4) gives 0 to 3, so the value is 0, 1/24, 2/24 or 3/24, passed as the
                // vertical component.
                float speed = level.getRandom().nextInt(4) / 24.0F;
                level.addParticle(ParticleTypes.NOTE, spawnPos.x(), spawnPos.y(), spawnPos.z(), 0.0, speed * 1.0, 0.0);
            }
        }

        private static double distanceFromContraption(MovementContext context)
        {
            LocalPlayer player = Minecraft.getInstance().player;
            if (player != null)
            {
                AbstractContraptionEntity contraptionEntity = context.contraption.entity;
                if (contraptionEntity != null)
                {
                    return contraptionEntity.getBoundingBox().distanceToSqr(player.position());
                }
            }
            return Double.MAX_VALUE;
        }

        private static float calculateVolume(Contraption contraption, BlockPos localPos)
        {
            // Measures from the actor's current context, not the one the sound was created with.
            double distance = distanceFromContraption(contraption.getActorAt(localPos).getValue());
            // Volume falls linearly with squared distance. For example, 25 gives 1 - 25/100 =
            // 0.75, and 100 or more clamps to 0.
            return (float) Math.clamp(1.0 - distance / MAX_DISTANCE_SQR, 0.0, 1.0);
        }

        @Nullable private static JukeboxSong getSongFromNbt(CompoundTag nbt, Level level)
        {
            if (nbt.contains("RecordItem"))
            {
                CompoundTag recordItem = nbt.getCompound("RecordItem");
                // Gives null when the tag cannot be parsed as a stack or when the stack carries no
                // song, and the method then returns null.
                Holder<JukeboxSong> holder = ItemStack.parse(level.registryAccess(), recordItem).flatMap(stack -> JukeboxSong.fromStack(level.registryAccess(), stack)).orElse(null);
                if (holder != null)
                {
                    return holder.value();
                }
            }
            return null;
        }
    }
}
