// Stand-in for RCT's Trainer (outside mod): only what this project calls.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.util.Text;
import net.minecraft.world.entity.LivingEntity;

/** A side of a battle: its entity, name and team. */
public class Trainer {
    private final Text name;
    private final LivingEntity entity;
    private final Pokemon[] team;

    public Trainer(Text name, LivingEntity entity, Pokemon[] team) {
        this.name = name;
        this.entity = entity;
        this.team = team;
    }

    public Text getName() { return name; }
    public LivingEntity getEntity() { return entity; }
    public Pokemon[] getTeam() { return team; }
}
