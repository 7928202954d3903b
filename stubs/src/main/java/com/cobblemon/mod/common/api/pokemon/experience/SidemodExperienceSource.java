// Stand-in for Cobblemon's SidemodExperienceSource (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon.experience;

public class SidemodExperienceSource {
}
