/*
 * Drives the mod's server-side hooks through real entity calls in one session: hurt and
 * causeFallDamage for damage, a party add for the display name, a lethal player attack for drops,
 * and gameMode.interact for milking. Pokémon are spawned at fixed x positions on the line z 0.5
 * near the player. Species and Occultism items are registered only when absent, so they are reused
 * if they already exist. The steps share the player's main hand, so each step sets the hand before
 * it acts. The wild Miltank dies midway through the test, and the later milking uses the owned
 * one.
 */
package net.welsafen.allthemons.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

// Job 16: owned Pokémon shrug off fire and lava, Pokémon take no fall damage, the caught count leads the player's
// chat name, a butcher's knife gets tallow from a Miltank, and buckets and bottles milk Miltank and Bouffalant.
class GameplayHooksTest {
    @Test
    void invulnerabilityFallDexNameTallowAndMilking() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerPlayer player = game.player();
        // The owned Miltank spawns at this x, the wild one at 1652.5 and the Bouffalant at 1654.5;
        // the drop box used later only covers the wild one.
        player.setPos(1650.5, 64, 0.5);

        PokemonEntity owned = pokemon(game, "miltank", 1650.5, player);
        PokemonEntity wild = pokemon(game, "miltank", 1652.5, null);
        // Health is taken first so the later check shows that only the generic hit of 1 landed.
        float health = owned.getHealth();
        // hurt returns false when the damage is cancelled; here the owner is what matters, since
        // the wild Miltank's lava hit returns true.
        assertFalse(owned.hurt(owned.damageSources().source(DamageTypes.LAVA), 4));
        assertTrue(owned.hurt(owned.damageSources().generic(), 1));
        assertTrue(wild.hurt(wild.damageSources().source(DamageTypes.LAVA), 4));
        assertEquals(health - 1, owned.getHealth());
        // The wild Miltank is used here, so fall immunity does not depend on having an owner.
        assertFalse(wild.causeFallDamage(20, 1, wild.damageSources().generic()));

        // The chat name counts caught species: a new one in the party raises it by one.
        Species fresh = species("j2d_smoochum");
        // The count is read before the party add, so the name must show caught + 1, for example
        // "[5] Player" when 4 were caught.
        int caught = Cobblemon.playerDataManager.getPokedexData(player).countWithProgress(com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress.CAUGHT);
        Pokemon gained = new Pokemon();
        gained.setSpecies(fresh);
        gained.setOwnerPlayer(player);
        Cobblemon.INSTANCE.getStorage().getParty(player).add(gained);
        assertEquals("[" + (caught + 1) + "] Player", player.getDisplayName().getString());

        // Tallow needs Occultism's tallow item and a knife in its tag (the mod's pack ships Occultism).
        Item tallow = register("tallow"), knife = register("butcher_knife");
        ((MappedRegistry<Item>) BuiltInRegistries.ITEM).addToTag(ItemTags.create(ResourceLocation.fromNamespaceAndPath("occultism", "tools/knife")),
                ResourceLocation.fromNamespaceAndPath("occultism", "butcher_knife"));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(knife));
        // 1000 damage kills the wild Miltank while the knife is in the main hand.
        wild.hurt(player.damageSources().playerAttack(player), 1000);
        // The box spans x 1651 to 1654 and z -2 to 3, which takes in the wild Miltank at 1652.5
        // but not the owned one at 1650.5.
        List<ItemEntity> drops = game.level().getEntitiesOfClass(ItemEntity.class, new AABB(1651, 60, -2, 1654, 68, 3));
        // Exactly one item entity must drop, a stack of 4 tallow.
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).getItem().is(tallow));
        assertEquals(4, drops.get(0).getItem().getCount());

        // With two buckets, one is used up and 1 is left in hand, while the milk bucket goes to
        // the inventory.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET, 2));
        game.player().gameMode.interact(owned, InteractionHand.MAIN_HAND, Vec3.ZERO);
        assertEquals(1, player.getMainHandItem().getCount());
        assertTrue(player.getInventory().contains(s -> s.is(Items.MILK_BUCKET)));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE));
        // A single bottle is used up, leaving the hand empty, and the inventory gains Moomoo Milk.
        game.player().gameMode.interact(owned, InteractionHand.MAIN_HAND, Vec3.ZERO);
        assertTrue(player.getMainHandItem().isEmpty());
        assertTrue(player.getInventory().contains(s -> s.is(CobblemonItems.MOOMOO_MILK)));
        // A Bouffalant gives a bucket of "milk" named with a question mark; it cannot fill bottles.
        PokemonEntity bouffalant = pokemon(game, "bouffalant", 1654.5, player);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE));
        game.player().gameMode.interact(bouffalant, InteractionHand.MAIN_HAND, Vec3.ZERO);
        // The bottle is still in hand, so the Bouffalant did not fill it.
        assertEquals(1, player.getMainHandItem().getCount());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET));
        game.player().gameMode.interact(bouffalant, InteractionHand.MAIN_HAND, Vec3.ZERO);
        // The bucket's result is matched by a custom name ending in "?".
        assertTrue(player.getInventory().contains(s -> s.has(DataComponents.CUSTOM_NAME) && s.get(DataComponents.CUSTOM_NAME).getString().endsWith("?")));
    }

    private static PokemonEntity pokemon(GameSession game, String name, double x, ServerPlayer owner) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(species(name));
        // Without an owner the Pokémon stays wild.
        if (owner != null) pokemon.setOwnerPlayer(owner);
        PokemonEntity entity = new PokemonEntity(game.level(), pokemon);
        entity.setPos(x, 64, 0.5);
        game.level().addFreshEntity(entity);
        return entity;
    }

    private static Species species(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", name);
        // Registers a bare species only if the id is unknown, then returns whatever the registry
        // holds.
        if (PokemonSpecies.getByIdentifier(id) == null) PokemonSpecies.register(new Species(id, name));
        return PokemonSpecies.getByIdentifier(id);
    }

    private static Item register(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("occultism", name);
        // Uses the registered item when the id exists; otherwise registers a plain item under
        // occultism.
        return BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.get(id) : Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties()));
    }
}
