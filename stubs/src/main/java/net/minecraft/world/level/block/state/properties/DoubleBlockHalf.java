// Stand-in for Minecraft's DoubleBlockHalf (host program): only what this project calls.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER, LOWER;

    public String getSerializedName() {
        return this == UPPER ? "upper" : "lower";
    }

    @Override
    public String toString() {
        return getSerializedName();
    }
}
