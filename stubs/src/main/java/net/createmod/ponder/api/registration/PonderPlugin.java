// Stand-in for Ponder/Catnip's PonderPlugin (outside library): only what this project calls.
package net.createmod.ponder.api.registration;

public interface PonderPlugin {
}
