// Stand-in for Ponder/Catnip's PonderSceneRegistrationHelper (outside library): only what this project calls.
package net.createmod.ponder.api.registration;

public class PonderSceneRegistrationHelper<T> {
}
