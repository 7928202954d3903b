// Stand-in for Minecraft's JukeboxBlockEntity (host program): the disc a jukebox holds and how long its song has played.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxBlockEntity extends BlockEntity {
    private ItemStack item = ItemStack.EMPTY;
    /** Ticks since the disc's song started; -1 while no song plays. */
    private long ticksSinceSongStarted = -1;

    public JukeboxBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.JUKEBOX, pos, state);
    }

    public ItemStack getTheItem() {
        return item;
    }

    /** Puts the disc in and starts its song. */
    public void setTheItem(ItemStack stack) {
        item = stack;
        ticksSinceSongStarted = 0;
        if (level != null) level.levelEvent(1010, worldPosition, 0);
        setChanged();
    }

    /** One tick of the song, which ends after its length. */
    public void tick() {
        if (ticksSinceSongStarted < 0) return;
        int length = JukeboxSong.fromStack(level.registryAccess(), item).map(song -> song.value().lengthInTicks()).orElse(0);
        if (++ticksSinceSongStarted >= length) ticksSinceSongStarted = -1;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        if (!item.isEmpty()) tag.put("RecordItem", item.save(registries));
        if (ticksSinceSongStarted >= 0) tag.putLong("ticks_since_song_started", ticksSinceSongStarted);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        item = tag.contains("RecordItem") ? ItemStack.parse(registries, tag.get("RecordItem")).orElse(ItemStack.EMPTY) : ItemStack.EMPTY;
        ticksSinceSongStarted = tag.contains("ticks_since_song_started") ? tag.getLong("ticks_since_song_started") : -1;
    }
}
