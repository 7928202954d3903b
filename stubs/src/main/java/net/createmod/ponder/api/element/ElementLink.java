// Stand-in for Ponder/Catnip's ElementLink (outside library): only what this project calls.
package net.createmod.ponder.api.element;

public class ElementLink<T> {
}
