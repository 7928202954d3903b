/*
 * Two tests drive RCT trainer spawning with trainers registered through the register helper, each
 * with weight 10.0. The first places a trainer spawner block, gives it a trainer list through NBT
 * as a structure would, and checks which trainer it keeps as the player's defeats change. The
 * second calls RCT's private computeWeight by reflection, with and without a trainer card in hand,
 * to compare the weights of beaten, open and series-less trainers. Both tests change the player's
 * series, defeats and held item, so later tests see that state.
 */
package net.welsafen.allthemons.common.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gitlab.srcmc.rctmod.ModRegistries;
import com.gitlab.srcmc.rctmod.api.RCTMod;
import com.gitlab.srcmc.rctmod.api.data.pack.TrainerMobData;
import com.gitlab.srcmc.rctmod.api.data.pack.TrainerTeam;
import com.gitlab.srcmc.rctmod.api.data.sync.PlayerState;
import com.gitlab.srcmc.rctmod.api.service.TrainerSpawner;
import com.gitlab.srcmc.rctmod.world.entities.TrainerMob;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import org.junit.jupiter.api.Test;

// Job 9: the trainer spawner keeps a trainer the nearest player has not beaten yet; the trainer card lowers the
// weight of beaten and other-series trainers in RCT's spawner.
class BetterTrainerSpawnerTest {
    @Test
    void spawnsUnbeatenTrainersAndSwapsOutOneOnceBeaten() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        ServerPlayer player = game.player();
        // This position keeps the spawner away from the blocks of other tests in the same level.
        player.setPos(1410.5, 64, 0.5);
        for (String id : List.of("j2c_beaten", "j2c_left", "j2c_right")) register(id, "j2c_series");
        PlayerState state = PlayerState.get(player);
        state.setCurrentSeries("j2c_series");
        // The defeat is recorded before the spawner loads its list, so its first choice must
        // already skip this trainer.
        state.addDefeat("j2c_beaten");

        BlockPos pos = new BlockPos(1410, 64, 4);
        // Flag 3 both notifies neighbours and sends the change to clients.
        level.setBlock(pos, AllTheMonsRegistrator.TRAINER_SPAWNER.get().defaultBlockState(), 3);
        BetterTrainerSpawnerBlockEntity spawner = (BetterTrainerSpawnerBlockEntity) level.getBlockEntity(pos);
        // The spawner's trainer list as a structure places it.
        CompoundTag tag = new CompoundTag();
        ListTag trainers = new ListTag();
        for (String id : List.of("j2c_beaten", "j2c_left", "j2c_right")) trainers.add(StringTag.valueOf(id));
        tag.put("trainers", trainers);
        // loadWithComponents reads the "trainers" list tag, which gives the spawner the three ids
        // to choose from.
        spawner.loadWithComponents(tag, level.registryAccess());

        // One tick is enough for the spawner to spawn its first trainer and take it as owner.
        game.tick(1);
        TrainerMob first = spawner.getOwner();
        assertNotNull(first);
        assertNotEquals("j2c_beaten", first.getTrainerId());

        // Beating it: within 100 ticks the spawner gives way to the one trainer still to beat.
        state.addDefeat(first.getTrainerId());
        // A hundred ticks is the limit allowed for the swap to happen.
        game.tick(100);
        TrainerMob second = spawner.getOwner();
        assertTrue(first.isRemoved());
        // Only two unbeaten trainers remain, so the replacement is the other one: if the first was
        // j2c_left, the second must be j2c_right.
        assertEquals(first.getTrainerId().equals("j2c_left") ? "j2c_right" : "j2c_left", second.getTrainerId());
    }

    @Test
    void trainerCardCutsBeatenAndOtherSeriesWeights() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerPlayer player = game.player();
        register("j2c_card_beaten", "j2c_card");
        register("j2c_card_open", "j2c_card");
        // The empty series becomes an empty list in the helper, so this trainer belongs to no
        // series at all.
        register("j2c_card_loose", "");
        PlayerState state = PlayerState.get(player);
        state.setCurrentSeries("j2c_card");
        state.addDefeat("j2c_card_beaten");
        TrainerSpawner spawner = RCTMod.getInstance().getTrainerSpawner();
        // RCT's spawner weighs each trainer through this method (the mod's command reaches it the same way).
        Method weight = TrainerSpawner.class.getDeclaredMethod("computeWeight", Player.class, String.class, TrainerMobData.class);
        // The method cannot be called from outside its class without this.
        weight.setAccessible(true);

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // With an empty hand a beaten trainer keeps its full registered weight of 10.0.
        assertEquals(10.0, (double) weight.invoke(spawner, player, "j2c_card_beaten", data("j2c_card_beaten")), 1e-9);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistries.Items.TRAINER_CARD.get()));
        // With the card in hand the same beaten trainer drops from 10.0 to 0.1.
        assertEquals(0.1, (double) weight.invoke(spawner, player, "j2c_card_beaten", data("j2c_card_beaten")), 1e-9);
        assertEquals(10.0, (double) weight.invoke(spawner, player, "j2c_card_open", data("j2c_card_open")), 1e-9);
        // A trainer outside the player's current series is lowered to 0.1 just like a beaten one.
        assertEquals(0.1, (double) weight.invoke(spawner, player, "j2c_card_loose", data("j2c_card_loose")), 1e-9);
        // The hand is emptied so the card does not change spawn weights in later tests.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    private static void register(String id, String series) {
        // Each trainer gets a team named after its id and a fixed weight of 10.0, the base that
        // the weight checks compare against.
        RCTMod.getInstance().getTrainerManager().register(id,
                new TrainerMobData(new TrainerTeam(id), series.isEmpty() ? List.of() : List.of(series), 10.0, List.of(), List.of()));
    }

    private static TrainerMobData data(String id) {
        // The data comes back from the manager, so computeWeight receives exactly the object that
        // was registered.
        return RCTMod.getInstance().getTrainerManager().getData(id);
    }
}
