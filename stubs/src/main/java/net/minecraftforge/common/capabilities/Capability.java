// Stand-in for Forge's Capability (mod loader): only what this project calls.
package net.minecraftforge.common.capabilities;

// A capability is an identity key naming an interface a provider may expose.
public final class Capability<T> {
    private final String name;

    public Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
