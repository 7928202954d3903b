// Stand-in for Minecraft's Abilities (host program): only what this project calls.
package net.minecraft.world.entity.player;

/** What a player may do; instabuild is creative building (f_35937_ holds the same value). */
public class Abilities {
    public boolean instabuild;
    public boolean f_35937_;

    public void setInstabuild(boolean instabuild) {
        this.instabuild = instabuild;
        this.f_35937_ = instabuild;
    }
}
