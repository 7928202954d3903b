// Stand-in for Cobblemon's PokemonPastureBlockEntity (outside mod): only what this project calls.
package com.cobblemon.mod.common.block.entity;

import accieo.cobbleworkers.utilities.WorkerDispatcher;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonBlockEntities;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.client.pasture.OpenPasturePacket;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.DistributionUtilsKt;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A pasture: Pokémon from players' PCs tethered to it roam around it. */
public class PokemonPastureBlockEntity extends BlockEntity {
    private final List<Tethering> tetheredPokemon = new ArrayList<>();
    private BlockPos minRoamPos;
    private BlockPos maxRoamPos;
    private int ticksUntilCheck;

    public PokemonPastureBlockEntity(BlockPos pos, BlockState state) {
        super(CobblemonBlockEntities.PASTURE, pos, state);
        this.minRoamPos = pos.offset(-8, -2, -8);
        this.maxRoamPos = pos.offset(8, 2, 8);
    }

    public List<Tethering> getTetheredPokemon() { return tetheredPokemon; }
    public BlockPos getMinRoamPos() { return minRoamPos; }
    public void setMinRoamPos(BlockPos pos) { this.minRoamPos = pos; }
    public BlockPos getMaxRoamPos() { return maxRoamPos; }
    public void setMaxRoamPos(BlockPos pos) { this.maxRoamPos = pos; }

    /** Every tick Cobbleworkers' dispatcher runs; every pastureBlockUpdateTicks ticks the tethered Pokémon are checked. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, PokemonPastureBlockEntity be) {
        // Cobblemon's own pasture tick knows nothing of Cobbleworkers; this stub calls the
        // dispatcher directly, on every tick and before the update countdown.
        WorkerDispatcher.INSTANCE.tickPasture(level, pos, be);
        if (--be.ticksUntilCheck > 0) return;
        be.ticksUntilCheck = Math.max(1, Cobblemon.config.getPastureBlockUpdateTicks());
        be.checkPokemon();
    }

    /** Sends a Pokémon out of the player's PC onto the pasture, beside the block; false if it cannot. */
    public boolean tether(ServerPlayer player, Pokemon pokemon, Direction directionToBehind) {
        if (level == null || pokemon.getTetheringId() != null) return false;
        PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(player);
        if (pc.get(pokemon.getUuid()) == null) return false;
        PokemonEntity entity = new PokemonEntity(level, pokemon);
        BlockPos spot = getBlockPos().relative(directionToBehind.getOpposite());
        entity.moveTo(Vec3.atBottomCenterOf(spot));
        UUID tetheringId = UUID.randomUUID();
        pokemon.setTetheringId(tetheringId);
        if (!level.addFreshEntity(entity)) {
            pokemon.setTetheringId(null);
            return false;
        }
        tetheredPokemon.add(new Tethering(minRoamPos, maxRoamPos, player.getUUID(), player.getGameProfile().getName(),
            tetheringId, pokemon.getUuid(), pc.getUuid(), entity.getId()));
        setChanged();
        return true;
    }

    /** Drops tethers whose Pokémon is gone or no longer carries this tether. */
    public void checkPokemon() {
        if (level == null || level.isClientSide()) return;
        boolean changed = tetheredPokemon.removeIf(t -> {
            Pokemon p = t.getPokemon();
            return p == null || !t.getTetheringId().equals(p.getTetheringId());
        });
        if (changed) setChanged();
    }

    /** The block broke: every tethered Pokémon goes back to its PC. */
    public void onBroken() {
        for (Tethering t : new ArrayList<>(tetheredPokemon)) {
            Pokemon p = t.getPokemon();
            if (p != null) {
                p.setTetheringId(null);
                if (p.getEntity() != null) p.getEntity().discard();
            }
        }
        tetheredPokemon.clear();
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag list = new ListTag();
        for (Tethering t : tetheredPokemon) {
            CompoundTag c = new CompoundTag();
            c.putLong("MinRoamPos", t.minRoamPos.asLong());
            c.putLong("MaxRoamPos", t.maxRoamPos.asLong());
            c.putUUID("PlayerId", t.playerId);
            c.putString("PlayerName", t.playerName);
            c.putUUID("TetheringId", t.tetheringId);
            c.putUUID("PokemonId", t.pokemonId);
            c.putUUID("PcId", t.pcId);
            c.putInt("EntityId", t.entityId);
            list.add(c);
        }
        tag.put("Tethers", list);
        tag.putLong("MinRoamPos", minRoamPos.asLong());
        tag.putLong("MaxRoamPos", maxRoamPos.asLong());
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        tetheredPokemon.clear();
        ListTag list = tag.getList("Tethers", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.getCompound(i);
            tetheredPokemon.add(new Tethering(BlockPos.of(c.getLong("MinRoamPos")), BlockPos.of(c.getLong("MaxRoamPos")),
                c.getUUID("PlayerId"), c.getString("PlayerName"), c.getUUID("TetheringId"), c.getUUID("PokemonId"),
                c.getUUID("PcId"), c.getInt("EntityId")));
        }
        if (tag.contains("MinRoamPos")) minRoamPos = BlockPos.of(tag.getLong("MinRoamPos"));
        if (tag.contains("MaxRoamPos")) maxRoamPos = BlockPos.of(tag.getLong("MaxRoamPos"));
    }

    /** One Pokémon tethered to the pasture, kept by ids. */
    public static class Tethering {
        private final BlockPos minRoamPos;
        private final BlockPos maxRoamPos;
        private final UUID playerId;
        private final String playerName;
        private final UUID tetheringId;
        private final UUID pokemonId;
        private final UUID pcId;
        private final int entityId;

        public Tethering(BlockPos minRoamPos, BlockPos maxRoamPos, UUID playerId, String playerName, UUID tetheringId,
                         UUID pokemonId, UUID pcId, int entityId) {
            this.minRoamPos = minRoamPos;
            this.maxRoamPos = maxRoamPos;
            this.playerId = playerId;
            this.playerName = playerName;
            this.tetheringId = tetheringId;
            this.pokemonId = pokemonId;
            this.pcId = pcId;
            this.entityId = entityId;
        }

        public BlockPos getMinRoamPos() { return minRoamPos; }
        public BlockPos getMaxRoamPos() { return maxRoamPos; }
        public UUID getPlayerId() { return playerId; }
        public String getPlayerName() { return playerName; }
        public UUID getTetheringId() { return tetheringId; }
        public UUID getPokemonId() { return pokemonId; }
        public UUID getPcId() { return pcId; }
        public int getEntityId() { return entityId; }

        /** The Pokémon, looked up in its PC on the running server; null without one. */
        public Pokemon getPokemon() {
            MinecraftServer server = DistributionUtilsKt.server();
            if (server == null) return null;
            return Cobblemon.INSTANCE.getStorage().getPC(pcId, server.registryAccess()).get(pokemonId);
        }

        public OpenPasturePacket.PasturePokemonDataDTO toDTO(ServerPlayer viewer) {
            Pokemon p = getPokemon();
            return new OpenPasturePacket.PasturePokemonDataDTO(pokemonId, playerId,
                p == null ? "" : p.getDisplayName(true).getString(),
                p == null || p.getSpecies() == null ? null : p.getSpecies().getResourceIdentifier(),
                p == null ? 0 : p.getLevel(), p != null && p.getShiny(), viewer.getUUID().equals(playerId));
        }
    }
}
