// Stand-in for Ponder/Catnip's ParticleEmitter (outside library): only what this project calls.
package net.createmod.ponder.api;

public class ParticleEmitter {
}
