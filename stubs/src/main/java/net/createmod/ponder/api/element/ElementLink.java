// Stand-in for Ponder's ElementLink (outside library): only what this project calls.
package net.createmod.ponder.api.element;

import java.util.UUID;

/** Names an element created by a scene step, so later steps can act on it. */
public class ElementLink<T> {
    private final Class<T> elementClass;
    private final UUID id;

    public ElementLink(Class<T> elementClass) {
        this(elementClass, UUID.randomUUID());
    }

    public ElementLink(Class<T> elementClass, UUID id) {
        this.elementClass = elementClass;
        this.id = id;
    }

    public UUID getId() {
        return id;
    }

    public Class<T> getElementClass() {
        return elementClass;
    }
}
