// Stand-in for Apotheosis's GemLootPoolEntry (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class GemLootPoolEntry {
    /** The player a loot roll is for: the looting entity, or the entity that dealt the killing blow, if a player. */
    public static Player findPlayer(LootContext ctx) {
        Entity self = ctx.m_78936_(LootContextParams.THIS_ENTITY) ? ctx.m_165124_(LootContextParams.THIS_ENTITY) : null;
        if (self instanceof Player p) return p;
        Entity attacker = ctx.m_78936_(LootContextParams.DIRECT_ATTACKING_ENTITY) ? ctx.m_165124_(LootContextParams.DIRECT_ATTACKING_ENTITY) : null;
        return attacker instanceof Player p ? p : null;
    }
}
