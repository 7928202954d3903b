// Stand-in for Ponder's EntityElement (outside library): only what this project calls.
package net.createmod.ponder.api.element;

/** An entity placed in a scene's world. */
public interface EntityElement {
}
