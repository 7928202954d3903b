// Stand-in for Minecraft's MinecraftServer (host program): only what this project calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.WorldData;

// The integrated server of the stand-in host: its levels, players and queued tasks; the host ticks it.
public class MinecraftServer extends BlockableEventLoop<TickTask> {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final RecipeManager recipeManager = new RecipeManager();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final WorldData worldData;
    private boolean running = true;
    private int tickCount;

    // Made after the mods' registries are filled; it reads the data packs on the class path, as the game does on start.
    public MinecraftServer(String levelName) {
        this.worldData = () -> levelName;
        ReloadableServerResources.loadDataPacks(this);
    }

    public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); }

    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public Iterable<ServerLevel> m_129785_() { return getAllLevels(); }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public PlayerList getPlayerList() { return playerList; }
    public PlayerList m_6846_() { return getPlayerList(); }

    /**
     * This is always the one built-in registry access, where the game gives the server's own
     * registries, the data-pack ones included.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.BUILT_IN; }

    public RecipeManager getRecipeManager() { return recipeManager; }

    public StructureTemplateManager getStructureManager() { return structureManager; }

    public WorldData getWorldData() { return worldData; }
    public WorldData m_129910_() { return getWorldData(); }

    public boolean isRunning() { return running; }
    public boolean m_130010_() { return isRunning(); }

    public void halt() { running = false; }

    // One server tick: queued tasks first, then every level.
    public void tickServer() {
        tickCount++;
        runAllTasks();
        for (ServerLevel level : levels.values())
            level.tick();
    }

    @Override
    protected TickTask wrapRunnable(Runnable task) { return new TickTask(tickCount, task); }
}
