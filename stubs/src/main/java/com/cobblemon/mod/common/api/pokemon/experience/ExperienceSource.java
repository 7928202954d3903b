// Stand-in for Cobblemon's ExperienceSource (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon.experience;

public interface ExperienceSource {
}
