// Stand-in for Ponder/Catnip's EntityElement (outside library): only what this project calls.
package net.createmod.ponder.api.element;

public class EntityElement {
}
