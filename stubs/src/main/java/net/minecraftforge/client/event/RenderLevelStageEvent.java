// Stand-in for Forge's RenderLevelStageEvent (mod loader): only what this project calls.
package net.minecraftforge.client.event;

public class RenderLevelStageEvent {
}
