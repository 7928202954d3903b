// Stand-in for NeoForge's EntityJoinLevelEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.event.entity;

public class EntityJoinLevelEvent {
}
