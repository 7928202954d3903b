// Stand-in for Ponder/Catnip's SuperByteBufferCache (outside library): only what this project calls.
package net.createmod.catnip.render;

/** Caches of model buffers, one compartment per kind of key. */
public class SuperByteBufferCache {
    public static class Compartment<T> {
        private final String name;

        public Compartment(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
