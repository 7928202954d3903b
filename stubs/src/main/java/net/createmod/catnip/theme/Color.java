// Stand-in for Ponder/Catnip's Color (outside library): only what this project calls.
package net.createmod.catnip.theme;

public class Color {
}
