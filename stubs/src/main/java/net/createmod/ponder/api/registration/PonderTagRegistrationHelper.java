// Stand-in for Ponder/Catnip's PonderTagRegistrationHelper (outside library): only what this project calls.
package net.createmod.ponder.api.registration;

public class PonderTagRegistrationHelper<T> {
}
