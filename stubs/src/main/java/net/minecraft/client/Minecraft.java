// Stand-in for Minecraft's Minecraft (host program): only what this project calls.
// The single client of the stand-in host: its level, player, open screen and client-side services.
// The host constructs it once for a client run; getInstance() is null when no client exists.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel level, f_91073_;
    public LocalPlayer player, f_91074_;
    public Screen screen, f_91080_;
    public HitResult hitResult, f_91077_;
    public Entity crosshairPickEntity, f_91076_;
    public final Font font = new Font(), f_91062_ = font;
    public final Gui gui = new Gui(this), f_91065_ = gui;
    public final GameRenderer gameRenderer = new GameRenderer(), f_91063_ = gameRenderer;
    /** Draws the level each frame; a mod's RenderLevelStageEvent listeners get it. */
    public final LevelRenderer levelRenderer = new LevelRenderer(), f_91060_ = levelRenderer;
    public final MouseHandler mouseHandler = new MouseHandler(this);
    /** Held shift key, as last reported by the host's keyboard input. */
    public boolean shiftDown;
    /** GUI-scaled window size handed to screens (an 854x480 window at GUI scale 2). */
    public int guiWidth = 427, guiHeight = 240;

    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Thread clientThread = Thread.currentThread();
    private MinecraftServer singleplayerServer;
    private ServerData currentServer;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public static Minecraft m_91087_() { return getInstance(); }

    public void setLevel(ClientLevel level) { this.level = this.f_91073_ = level; }
    public void setPlayer(LocalPlayer player) { this.player = this.f_91074_ = player; }
    public void setSingleplayerServer(MinecraftServer server) { this.singleplayerServer = server; }
    public void setCurrentServer(ServerData server) { this.currentServer = server; }

    /** Opens a screen (or closes the current one with null). */
    public void setScreen(Screen screen) {
        // A cancelled Opening event is not checked here. Forge leaves the current screen open when
        // a listener cancels it.
        if (screen != null) { // Forge: listeners may open another screen in its place
            ScreenEvent.Opening opening = new ScreenEvent.Opening(screen);
            MinecraftForge.EVENT_BUS.post(opening);
            screen = opening.getNewScreen();
        }
        if (this.screen != null && this.screen != screen) this.screen.removed();
        // Null always just closes the screen in this stub. Minecraft instead opens the title
        // screen when no level is loaded, or the death screen when the player is dead.
        this.screen = this.f_91080_ = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }
    public void m_91152_(Screen screen) { setScreen(screen); }

    /** What the crosshair points at (the host's pick); both names are set together. */
    public void setCrosshairTarget(HitResult hitResult, Entity pickedEntity) {
        this.hitResult = this.f_91077_ = hitResult;
        this.crosshairPickEntity = this.f_91076_ = pickedEntity;
    }

    /**
     * One client tick from the host: queued tasks run, the camera moves to the player's eyes, the
     * open screen and the playing sounds tick.
     */
    public void tick() {
        runAllTasks();
        // The camera moves on the tick in this stub. Minecraft places it each frame while
        // rendering, between ticks as well.
        if (player != null) gameRenderer.getMainCamera().setPosition(player.getEyePosition());
        if (screen != null) screen.tick();
        soundManager.tick();
    }

    public void execute(Runnable task) {
        if (Thread.currentThread() == clientThread) task.run();
        else synchronized (tasks) { tasks.add(task); }
    }

    public void runAllTasks() {
        while (true) {
            Runnable task;
            synchronized (tasks) { task = tasks.poll(); }
            if (task == null) return;
            task.run();
        }
    }

    /**
     * Minecraft also keeps a singleplayer world that is opened to LAN running. This stub does not
     * check that.
     */
    public boolean isPaused() { return singleplayerServer != null && screen != null && screen.isPauseScreen(); }
    public boolean m_91104_() { return isPaused(); }

    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }
    public MinecraftServer m_91092_() { return getSingleplayerServer(); }
    public ServerData getCurrentServer() { return currentServer; }
    public ServerData m_91089_() { return getCurrentServer(); }

    public RenderBuffers renderBuffers() { return renderBuffers; }
    public RenderBuffers m_91269_() { return renderBuffers(); }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public ItemRenderer m_91291_() { return getItemRenderer(); }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public EntityRenderDispatcher m_91290_() { return getEntityRenderDispatcher(); }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    public SoundManager getSoundManager() { return soundManager; }
    public SoundManager m_91106_() { return getSoundManager(); }
}
