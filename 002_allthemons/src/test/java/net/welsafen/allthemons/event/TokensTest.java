/*
 * Checks the token economy in a game session started from target/start-test. The first test counts
 * the player's tokens before and after a party release and a won trainer battle, then checks that
 * the custom trader profession's first-level offers use tokens. The second test checks token
 * amounts from hand-built species chains and how emerald prices change in villager and
 * wandering-trader offers. Both tests start their own session, and the second adds entries to the
 * static trade tables.
 */
package net.welsafen.allthemons.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.storage.ReleasePokemonEvent;
import com.cobblemon.mod.common.api.pokemon.evolution.PreEvolution;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.events.Events;
import com.gitlab.srcmc.rctapi.api.trainer.Trainer;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerPlayer;
import com.gitlab.srcmc.rctapi.api.util.Text;
import com.gitlab.srcmc.rctmod.api.RCTMod;
import com.gitlab.srcmc.rctmod.api.data.pack.TrainerMobData;
import com.gitlab.srcmc.rctmod.api.data.pack.TrainerTeam;
import com.gitlab.srcmc.rctmod.world.entities.TrainerMob;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import kotlin.Unit;
import net.minecraft.client.main.GameSession;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.util.MonUtil;
import org.junit.jupiter.api.Test;

// Job 13: tokens for releasing Pokémon and winning trainer battles; the trader sells for tokens and every
// villager's emerald prices become token prices.
class TokensTest {
    @Test
    void releaseAndWonBattleGiveTokensAndTraderTradesForTokens() throws Exception {
        // Each test starts its own session, so a player, level and registries exist before any
        // item or entity is created.
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerPlayer player = game.player();
        Item token = AllTheMonsRegistrator.TOKEN_ITEM.get(), valuable = AllTheMonsRegistrator.VALUABLE_TOKEN_ITEM.get();
        // Plain and valuable counts are taken first, so later assertions compare gains instead of
        // absolute inventory contents.
        int tokens = count(player, token), valuables = count(player, valuable);

        // Releasing a level 37 middle stage from the party: 37 / 5 = 7, times 10 for one pre-evolution = 70 tokens.
        Pokemon released = pokemon(evolved("j2c_ivysaur", "j2c_bulbasaur"), 37);
        // The Pokémon is added and removed through the real party store before the release event
        // is posted directly, so the handler sees a party that no longer holds it.
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        party.add(released);
        party.remove(released);
        // The second argument is a Kotlin function, so the Java lambda returns Unit.INSTANCE.
        CobblemonEvents.POKEMON_RELEASED_EVENT_POST.post(new ReleasePokemonEvent.Post(player, released, party), e -> Unit.INSTANCE);
        // The 70 tokens arrive as seven more of each item, measured against the baseline counts.
        assertEquals(valuables + 7, count(player, valuable));
        assertEquals(tokens + 7, count(player, token));
        assertTrue(last(player).startsWith("You received "));

        // Beating a trainer whose team is worth 10 tokens: 10 + 10 = 20 tokens, 2 valuable and 2 plain.
        RCTMod.getInstance().getTrainerManager().register("j2c_joey",
                new TrainerMobData(new TrainerTeam("j2c_joey"), List.of("j2c_tokens"), 1.0, List.of(), List.of()));
        // The mob is built with the same id that was just registered, which links it to that
        // TrainerMobData.
        TrainerMob joey = new TrainerMob(game.level(), "j2c_joey");
        Pokemon rattata = pokemon(new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", "j2c_rattata"), "Rattata"), 50);
        // The player side has an empty team; only the trainer side carries the Rattata.
        RCTApi.getInstance("rctmod").getEventContext().post(Events.BATTLE_ENDED, new Events.BattleEnded(
                List.of(new TrainerPlayer(player, new Pokemon[0])), List.of(new Trainer(new Text("Youngster Joey"), joey, new Pokemon[] {rattata}))));
        // The totals are cumulative: 7 from the release plus 2 from the battle gives 9 of each
        // item.
        assertEquals(valuables + 9, count(player, valuable));
        assertEquals(tokens + 9, count(player, token));
        assertTrue(last(player).startsWith("You defeated "));

        // The trader's novice offers, as its trade screen asks for them: all priced in or paying tokens.
        Villager trader = new Villager(EntityType.Builder.<Villager>of(Villager::new, MobCategory.MISC).build("villager"), game.level());
        // Level 1 is the novice tier, so getOffers builds only that tier's listings for the custom
        // profession.
        trader.setVillagerData(new VillagerData(VillagerType.PLAINS, AllTheMonsRegistrator.TRADER.get(), 1));
        MerchantOffers offers = trader.getOffers();
        // Each of the two offers must use the token either as its first cost or as its result.
        assertEquals(2, offers.size());
        for (MerchantOffer offer : offers) {
            assertTrue(offer.getItemCostA().itemStack().is(token) || offer.getResult().is(token), offer.toString());
        }
    }

    @Test
    void tokenAmountsAndEmeraldConversion() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        Item token = AllTheMonsRegistrator.TOKEN_ITEM.get(), valuable = AllTheMonsRegistrator.VALUABLE_TOKEN_ITEM.get();
        // Level / 5, times 10 per pre-evolution stage (a baby stage does not count), times 20 for shiny and for legendary.
        Species baby = new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", "j2c_pichu"), "Pichu");
        baby.getLabels().add("baby");
        Species pikachu = evolved("j2c_pikachu", "j2c_pichu");
        // The baby label on Pichu keeps it out of the stage count, so Pikachu has no counted
        // pre-evolution.
        pikachu.setPreEvolution(new PreEvolution(baby));
        Species raichu = new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", "j2c_raichu"), "Raichu");
        raichu.setPreEvolution(new PreEvolution(pikachu));
        // Level 24 gives 24 / 5 = 4, and with no counted stage there is no multiplier.
        assertEquals(4, MonUtil.calculateTokenGain(pokemon(pikachu, 24)));
        // Level 20 gives 4, and Pikachu is the only counted stage below Raichu, so 4 × 10 = 40.
        assertEquals(40, MonUtil.calculateTokenGain(pokemon(raichu, 20)));
        Species venusaur = new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", "j2c_venusaur"), "Venusaur");
        venusaur.setPreEvolution(new PreEvolution(evolved("j2c_ivysaur", "j2c_bulbasaur")));
        // Ivysaur and Bulbasaur are two counted stages, giving 10 per stage or 20 in all, so 4 ×
        // 20 = 80.
        assertEquals(80, MonUtil.calculateTokenGain(pokemon(venusaur, 20)));
        Species legend = new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", "j2c_mew"), "Mew");
        legend.getLabels().add("legendary");
        Pokemon shinyLegend = pokemon(legend, 14);
        shinyLegend.setShiny(true);
        // Level 14 gives 14 / 5 = 2, and shiny and legendary each multiply by 20, so 2 × 20 × 20 =
        // 800.
        assertEquals(800, MonUtil.calculateTokenGain(shinyLegend));
        // Level 4 gives 4 / 5 = 0 in integer division, so the stage multiplier still yields
        // nothing.
        assertEquals(0, MonUtil.calculateTokenGain(pokemon(raichu, 4)));
        List<ItemStack> stacks = MonUtil.getTokenStacks(18);
        // The second stack must be empty, so 18 tokens expect two valuable tokens and no plain
        // ones.
        assertTrue(stacks.get(0).is(valuable) && stacks.get(0).getCount() == 2 && stacks.get(1).isEmpty());

        // Emerald prices and payouts become tokens (8 a emerald, all of them plain up to one stack);
        // other items stay.
        VillagerTrades.TRADES.computeIfAbsent(VillagerProfession.NONE, k -> new Int2ObjectOpenHashMap<>()).put(1, new VillagerTrades.ItemListing[] {
                (t, r) -> new MerchantOffer(new ItemCost(Items.IRON_INGOT, 20), Optional.empty(), new ItemStack(Items.EMERALD, 1), 16, 2, 0.05f),
                (t, r) -> new MerchantOffer(new ItemCost(Items.EMERALD, 2), Optional.of(new ItemCost(Items.IRON_INGOT, 3)), new ItemStack(Items.GOLD_INGOT, 6), 16, 2, 0.05f)});
        // No VillagerData is set, so the villager keeps the default NONE profession at level 1 and
        // draws the two listings just added.
        Villager farmer = new Villager(EntityType.Builder.<Villager>of(Villager::new, MobCategory.MISC).build("villager"), game.level());
        MerchantOffers offers = farmer.getOffers();
        assertEquals(2, offers.size());
        for (MerchantOffer offer : offers) {
            if (offer.getResult().is(token)) {
                assertEquals(8, offer.getResult().getCount());
                // Emerald payouts convert at 8 tokens per emerald, while the iron cost of 20 stays
                // unchanged.
                assertEquals(20, offer.getItemCostA().count());
            } else {
                // A price of 2 emeralds becomes 16 tokens, and the second cost and the result keep
                // their non-emerald items.
                assertTrue(offer.getItemCostA().itemStack().is(token) && offer.getItemCostA().count() == 16, offer.toString());
                assertTrue(offer.getItemCostB().get().itemStack().is(Items.IRON_INGOT) && offer.getResult().is(Items.GOLD_INGOT));
            }
        }
        // Level 1 of the wandering-trader table is replaced, so this trader's first offer comes
        // from the single listing given here.
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, new VillagerTrades.ItemListing[] {
                (t, r) -> new MerchantOffer(new ItemCost(Items.EMERALD, 1), Optional.empty(), new ItemStack(Items.IRON_INGOT, 1), 8, 1, 0.05f)});
        WanderingTrader wanderer = new WanderingTrader(EntityType.Builder.<WanderingTrader>of(WanderingTrader::new, MobCategory.MISC).build("wandering_trader"), game.level());
        assertTrue(wanderer.getOffers().get(0).getItemCostA().itemStack().is(token));
        // One emerald becomes 8 tokens here too, the same rate as for villagers.
        assertEquals(8, wanderer.getOffers().get(0).getItemCostA().count());
    }

    /**
     * Builds a two-stage chain whose base species has no pre-evolution and no labels, so it always
     * counts as one stage.
     */
    private static Species evolved(String name, String from) {
        Species species = new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", name), name);
        species.setPreEvolution(new PreEvolution(new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", from), from)));
        return species;
    }

    /**
     * The species is set before the level, and the result has no other fields changed.
     */
    private static Pokemon pokemon(Species species, int level) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(species);
        pokemon.setLevel(level);
        return pokemon;
    }

    /**
     * Adds up counts over every inventory slot, so tokens split across several stacks are all
     * counted.
     */
    private static int count(ServerPlayer player, Item item) {
        int n = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(item)) n += stack.getCount();
        }
        return n;
    }

    /**
     * Returns the newest chat message; an empty message list would give index -1 and throw.
     */
    private static String last(ServerPlayer player) {
        List<Component> messages = player.getReceivedMessages();
        return messages.get(messages.size() - 1).getString();
    }
}
