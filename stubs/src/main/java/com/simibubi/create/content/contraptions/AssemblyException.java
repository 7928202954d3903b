// Stand-in for Create's AssemblyException (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions;

/** Thrown when a contraption cannot be assembled. */
public class AssemblyException extends Exception {
    public AssemblyException(String message) {
        super(message);
    }

    /** The structure holds more blocks than one contraption may move. */
    public static AssemblyException structureTooLarge() {
        return new AssemblyException("Contraption is too large to move");
    }
}
