// Stand-in for Cobblemon's SidemodExperienceSource (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon.experience;

/** Experience given by another mod, named by its id. */
public class SidemodExperienceSource implements ExperienceSource {
    private final String sidemodId;

    public SidemodExperienceSource(String sidemodId) {
        this.sidemodId = sidemodId;
    }

    public String getSidemodId() {
        return sidemodId;
    }
}
