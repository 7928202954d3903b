// Stand-in for Ponder/Catnip's Iterate (outside library): only what this project calls.
package net.createmod.catnip.data;

public class Iterate {
}
