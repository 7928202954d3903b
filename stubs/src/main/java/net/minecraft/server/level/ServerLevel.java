// Stand-in for Minecraft's ServerLevel (host program): only what this project calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

// A level on the integrated server.
public class ServerLevel extends Level {
    // The stand-in world plays on normal difficulty and does not track regional difficulty.
    private static final float EFFECTIVE_DIFFICULTY = 2.0F;

    private final MinecraftServer server;
    private final PoiManager poiManager = new PoiManager();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, server.registryAccess());
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public MinecraftServer m_7654_() { return getServer(); }

    public ResourceKey<Level> m_46472_() { return dimension(); }

    @Override
    public RecipeManager getRecipeManager() { return server.getRecipeManager(); }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Player p : super.players())
            if (p instanceof ServerPlayer sp) out.add(sp);
        return out;
    }

    public List<ServerPlayer> m_6907_() { return players(); }

    public PoiManager getPoiManager() { return poiManager; }

    // Keeps the points of interest in step with the blocks.
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        boolean changed = super.setBlock(pos, state, flags, recursionLeft);
        if (changed) poiManager.updateBlock(pos, getBlockState(pos));
        return changed;
    }

    // The local client's level of this dimension gets the change, then the block entity's update packet, as the
    // game's chunk tracking sends them to the players watching.
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        Minecraft client = Minecraft.getInstance();
        ClientLevel clientLevel = client == null ? null : client.level;
        if (clientLevel == null || !clientLevel.dimension().equals(dimension())) return;
        client.execute(() -> {
            clientLevel.setBlock(pos, newState, flags);
            BlockEntity serverBlockEntity = getBlockEntity(pos);
            BlockEntity clientBlockEntity = clientLevel.getBlockEntity(pos);
            ClientboundBlockEntityDataPacket packet = serverBlockEntity == null ? null : serverBlockEntity.getUpdatePacket();
            // The client block entity gets the packet with a null connection, where the game
            // passes the client's network connection.
            if (clientBlockEntity != null && packet != null) clientBlockEntity.onDataPacket(null, packet, clientLevel.registryAccess());
        });
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(EFFECTIVE_DIFFICULTY); }

    // Particles are not simulated; no client is sent any, so the count sent is 0.
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        return 0;
    }
}
