/*
 * Spawns cows through the `cow` helper, which builds a cow mob, finalizes its spawn with the given
 * MobSpawnType and adds it to the level. A bred calf is made by posting the NeoForge baby-spawn
 * event before adding it. After two server ticks, the only PokemonEntity in a box around the
 * natural cow must be a Miltank of level 5 to 14. The config flag is then switched off to show a
 * natural cow is kept, and restored afterwards.
 */
package net.welsafen.allthemons.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.GameSession;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.AABB;
import net.welsafen.allthemons.Config;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import org.junit.jupiter.api.Test;

// Job 15: a cow that spawns naturally is swapped on the next server tick for a Miltank; a bred calf and a
// cow from a spawn egg stay (the config's replaceAnimalSpawn is on by default).
class AnimalSpawnReplacementTest {
    @Test
    void naturalCowBecomesMiltankButBredAndEggCowsStay() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        ResourceLocation miltank = ResourceLocation.fromNamespaceAndPath("cobblemon", "miltank");
        // Miltank is registered if absent so the replacement has a species to spawn.
        if (PokemonSpecies.getByIdentifier(miltank) == null) PokemonSpecies.register(new Species(miltank, "Miltank"));

        Mob wild = cow(level, 1600.5, MobSpawnType.NATURAL);
        Mob egg = cow(level, 1610.5, MobSpawnType.SPAWN_EGG);
        @SuppressWarnings({"unchecked", "rawtypes"})
        AgeableMob calf = new AgeableMob((EntityType) EntityType.COW, level);
        calf.setPos(1620.5, 64, 0.5);
        NeoForge.EVENT_BUS.post(new BabyEntitySpawnEvent(calf));
        level.addFreshEntity(calf);
        // Two ticks cover the next server tick, on which the replacement happens.
        game.tick(2);

        assertTrue(wild.isRemoved());
        // The box spans x 1598 to 1603 around the natural cow at 1600.5 and leaves out the egg cow
        // at 1610.5 and the calf at 1620.5.
        List<PokemonEntity> spawned = level.getEntitiesOfClass(PokemonEntity.class, new AABB(1598, 60, -2, 1603, 68, 3));
        assertEquals(1, spawned.size());
        assertEquals(miltank, spawned.get(0).getPokemon().getSpecies().getResourceIdentifier());
        int lvl = spawned.get(0).getPokemon().getLevel();
        // The level check accepts 5 through 14.
        assertTrue(lvl >= 5 && lvl < 15, "level " + lvl);
        assertFalse(egg.isRemoved());
        assertFalse(calf.isRemoved());
        assertEquals(MobSpawnType.BREEDING, calf.getSpawnType());

        // With the option off, a natural cow stays.
        boolean replace = Config.replaceAnimalSpawn;
        // The flag is a static field read by every later test, hence the restore in finally.
        Config.replaceAnimalSpawn = false;
        try {
            Mob kept = cow(level, 1630.5, MobSpawnType.NATURAL);
            game.tick(2);
            assertFalse(kept.isRemoved());
        } finally {
            Config.replaceAnimalSpawn = replace;
        }
    }

    private static Mob cow(ServerLevel level, double x, MobSpawnType type) {
        Mob cow = new Mob(EntityType.COW, level);
        cow.setPos(x, 64, 0.5);
        // finalizeSpawn records the spawn type, and the NATURAL, SPAWN_EGG or BREEDING type is
        // what decides replacement.
        cow.finalizeSpawn(level, level.getCurrentDifficultyAt(cow.blockPosition()), type, null);
        level.addFreshEntity(cow);
        return cow;
    }
}
