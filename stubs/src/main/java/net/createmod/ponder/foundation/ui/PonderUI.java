// Stand-in for Ponder/Catnip's PonderUI (outside library): only what this project calls.
package net.createmod.ponder.foundation.ui;

public class PonderUI {
}
