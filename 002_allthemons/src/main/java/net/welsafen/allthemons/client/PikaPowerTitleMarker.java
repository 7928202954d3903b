package net.welsafen.allthemons.client;

/**
 * One-shot flag: arm() sets it, consume() reads and clears it.
 */
public final class PikaPowerTitleMarker {
    private static boolean armed = false;

    private PikaPowerTitleMarker() {}

    public static void arm() { armed = true; }

    /** Returns true once per arm() call. */
    public static boolean consume() {
        boolean was = armed;
        armed = false;
        return was;
    }
}
