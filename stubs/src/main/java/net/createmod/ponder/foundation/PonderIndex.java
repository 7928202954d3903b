// Stand-in for Ponder/Catnip's PonderIndex (outside library): only what this project calls.
package net.createmod.ponder.foundation;

public class PonderIndex {
}
