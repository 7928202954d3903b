// Stand-in for Mekanism's Chemical (outside mod): only what this project calls.
package mekanism.api.chemical;

/** A gas/infuse type; its id is its key in the chemical registry. */
public class Chemical {
    private final int tint;
    private final boolean infuseType;

    public Chemical(int tint, boolean infuseType) {
        this.tint = tint;
        this.infuseType = infuseType;
    }

    private net.minecraft.resources.ResourceLocation registryName;

    public int getTint() { return tint; }
    public net.minecraft.resources.ResourceLocation getRegistryName() { return registryName; }
    /** Set once by the deferred register that made this chemical. */
    public void setRegistryName(net.minecraft.resources.ResourceLocation name) { this.registryName = name; }
    public boolean isInfuseType() { return infuseType; }
}
