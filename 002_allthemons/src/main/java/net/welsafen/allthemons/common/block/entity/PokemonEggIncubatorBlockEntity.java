/*
 * Runs a one-egg incubator that counts down the egg's EGG_TIME and hatches the Pokemon when the
 * count runs out. Each tick subtracts 6 from EGG_TIME when the block is LIT and 3 otherwise. When
 * the count reaches zero on a ServerLevel, the code builds properties from the egg's data
 * components and posts HATCH_EGG_PRE. The callback either spawns the Pokemon above the block or,
 * when an owner and a PokeBallItem are present, puts it in the owner's party and uses up one ball.
 * The egg slot, the ball slot and the owner go through one NBT layout ("egg", "ball", "owner"),
 * which disk loads and client update packets both read through loadPacketNBT.
 */
package net.welsafen.allthemons.common.block.entity;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.HatchEggEvent;
import com.cobblemon.mod.common.api.events.pokemon.ShinyChanceCalculationEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.tags.CobblemonItemTags;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.UUID;

import kotlin.Unit;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.registry.PokemonDataComponents;
import net.welsafen.allthemons.util.MonUtil;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;

public class PokemonEggIncubatorBlockEntity extends BlockEntity {

    /**
     * UUID of the player who receives hatched Pokemon in their party. If it is null, every hatch
     * spawns in the world. loadPacketNBT only sets it when "owner" is present, so a tag without
     * that key leaves the current value in place.
     */
    public UUID owner;

    /**
     * Egg slot: it accepts only POKEMON_EGG_ITEM and holds at most one item, so each hatch empties
     * it.
     */
    public ItemStackHandler itemHandler = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return stack.is(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get());
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        // Every change to the slot sets the block's OCCUPIED property from whether the slot is
        // filled. It then sends a block update so clients receive the new update tag.
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();

            if (level != null) {
                level.setBlockAndUpdate(getBlockPos(), getBlockState().setValue(BlockStateProperties.OCCUPIED, !this.getStackInSlot(0).isEmpty()));
                level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), 0);
            }
        }
    };

    /**
     * Ball slot: it accepts any item in the POKE_BALLS tag and keeps the handler's default slot
     * limit. A change here only marks the block dirty and resyncs it; the block state is left
     * alone.
     */
    public ItemStackHandler ballHandler = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return stack.is(CobblemonItemTags.POKE_BALLS);
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();

            if (level != null) {
                level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), 0);
            }
        }
    };

    public PokemonEggIncubatorBlockEntity(BlockPos pos, BlockState blockState) {
        super(AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR_BLOCK_ENTITY.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, PokemonEggIncubatorBlockEntity blockEntity) {
        ItemStack eggStack = blockEntity.itemHandler.getStackInSlot(0);

        if (!eggStack.isEmpty()) {
            // The countdown is computed from the stack each tick. For example, EGG_TIME 300
            // becomes 297 unlit or 294 lit. An egg with no EGG_TIME counts as 0, so it gives -3 or
            // -6 and hatches on the first server tick.
            int time = eggStack.getOrDefault(PokemonDataComponents.EGG_TIME, 0) - (state.getValue(BlockStateProperties.LIT) ? 6 : 3);

            // The new time is written back only in the else branch. If a hatch attempt produces no
            // Pokemon, EGG_TIME keeps its last stored value and the hatch is tried again on the
            // next tick.
            if (time <= 0 && level instanceof ServerLevel serverLevel) {
                // The owner is looked up only among players in this level. The event calls get the
                // owner if that is a ServerPlayer, and otherwise a fake player built from the
                // egg's shared UUID.
                Player player = blockEntity.owner != null ? serverLevel.getPlayerByUUID(blockEntity.owner) : null;
                FakePlayer fakePlayer = FakePlayerFactory.get(serverLevel, new GameProfile(PokemonEggBlockEntity.EGG_UUID, "atm_shellby"));
                // The hatchling is level 5. Missing FEATURES or ASPECTS become empty lists, and
                // the size modifier comes from the egg's species.
                PokemonProperties properties = MonUtil.getProperties(
                        eggStack.get(PokemonDataComponents.SPECIES),
                        5,
                        eggStack.get(PokemonDataComponents.NATURE),
                        eggStack.get(PokemonDataComponents.EGG_MOVES),
                        eggStack.get(PokemonDataComponents.IVS),
                        eggStack.getOrDefault(PokemonDataComponents.FEATURES, new ArrayList<>()),
                        eggStack.getOrDefault(PokemonDataComponents.ASPECTS, new ArrayList<>()),
                        MonUtil.scaleModifier(serverLevel, eggStack.get(PokemonDataComponents.SPECIES))
                );

                // The callback later shrinks this same stack object and stores it back in the
                // slot.
                ItemStack ball = blockEntity.ballHandler.getStackInSlot(0);
                // Party insertion needs an owner UUID and a real PokeBallItem. If either is missing,
                // the Pokemon is spawned in the world instead.
                PokeBallItem partyBall = !ball.isEmpty() && blockEntity.owner != null && ball.getItem() instanceof PokeBallItem item ? item : null;

                // All hatching work runs inside the callback passed to the pre event.
                CobblemonEvents.HATCH_EGG_PRE.post(new HatchEggEvent.Pre(properties, player instanceof ServerPlayer serverPlayer ? serverPlayer : fakePlayer), event -> {
                    Pokemon pokemon;
                    if (partyBall == null) {
                        PokemonEntity spawnedPokemon = MonUtil.spawnPokemon(serverLevel, pos.above(), properties, null);
                        pokemon = spawnedPokemon != null ? spawnedPokemon.getPokemon() : null;
                    } else { // With a usable ball and an owner the Pokemon is only created, not spawned in the world
                        pokemon = properties.create();
                    }

                    // If spawning returned no entity, nothing is consumed and the egg stays in the
                    // slot.
                    if (pokemon != null) {
                        // The shiny roll happens only for Pokemon that are not already shiny. The
                        // configured rate is divided by the egg's SHINY_MODIFIER (default 1). For
                        // example, a rate of 8192 with modifier 4 gives 2048. The Pokemon becomes
                        // shiny when a random float is below 1 divided by the event's calculated
                        // value.
                        if (!pokemon.getShiny())
                            CobblemonEvents.SHINY_CHANCE_CALCULATION.post(new ShinyChanceCalculationEvent(Cobblemon.config.getShinyRate() /
                                    eggStack.getOrDefault(PokemonDataComponents.SHINY_MODIFIER, 1), pokemon), shinyChanceCalculationEvent -> {
                                pokemon.setShiny(level.random.nextFloat() < 1f / shinyChanceCalculationEvent.calculate(player instanceof ServerPlayer serverPlayer ? serverPlayer : fakePlayer));
                                return Unit.INSTANCE;
                            });

                        CobblemonEvents.HATCH_EGG_POST.post(new HatchEggEvent.Post(player instanceof ServerPlayer serverPlayer ? serverPlayer : fakePlayer, pokemon), r -> null);

                        // The caught ball is set from the slot's item. The party is fetched by the
                        // owner's UUID.
                        if (partyBall != null) {
                            pokemon.setCaughtBall(partyBall.getPokeBall());

                            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(blockEntity.owner, level.registryAccess());
                            party.add(pokemon);

                            // Putting the shrunk stack back through setStackInSlot triggers the
                            // ball handler's resync.
                            ball.shrink(1);
                            blockEntity.ballHandler.setStackInSlot(0, ball);
                        }

                        // Storing the empty egg stack triggers onContentsChanged, which clears
                        // OCCUPIED on the block.
                        eggStack.shrink(1);
                        blockEntity.itemHandler.setStackInSlot(0, eggStack);

                        blockEntity.setChanged();
                        level.sendBlockUpdated(blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity.getBlockState(), 0);

                        // The pitch is (a - b) * 0.2 + 1 with a and b in [0, 1), so it falls
                        // between 0.8 and 1.2.
                        level.playSound(null, pos, SoundEvents.SNIFFER_EGG_CRACK, SoundSource.BLOCKS, 1f, (level.random.nextFloat() - level.random.nextFloat()) * 0.2f + 1f);
                    }

                    return Unit.INSTANCE;
                });
            } else {
                eggStack.set(PokemonDataComponents.EGG_TIME, time);
            }
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        // Only filled slots are written. A missing key is read back as an empty slot.
        if (!itemHandler.getStackInSlot(0).isEmpty()) tag.put("egg", itemHandler.getStackInSlot(0).save(registries));
        if (!ballHandler.getStackInSlot(0).isEmpty()) tag.put("ball", ballHandler.getStackInSlot(0).save(registries));
        if (owner != null) tag.putUUID("owner", owner);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        loadPacketNBT(tag, registries);
    }

    /**
     * Both slots are replaced outright. A stack that fails to parse becomes empty.
     */
    public void loadPacketNBT(CompoundTag compoundTag, HolderLookup.Provider in) {
        itemHandler.setStackInSlot(0, compoundTag.contains("egg") ? ItemStack.parse(in, compoundTag.getCompound("egg")).orElse(ItemStack.EMPTY) : ItemStack.EMPTY);
        ballHandler.setStackInSlot(0, compoundTag.contains("ball") ? ItemStack.parse(in, compoundTag.getCompound("ball")).orElse(ItemStack.EMPTY) : ItemStack.EMPTY);

        if (compoundTag.contains("owner")) owner = compoundTag.getUUID("owner");
    }

    @Override
    public @NotNull CompoundTag getUpdateTag(HolderLookup.Provider pRegistries) {
        // The update tag is the full saved data, so clients receive the egg, the ball and the
        // owner.
        return this.saveWithoutMetadata(pRegistries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider lookupProvider) {
        super.onDataPacket(net, pkt, lookupProvider);

        // The packet tag is applied the same way as a disk load. On the client this is followed by
        // a block update so the block is redrawn.
        loadPacketNBT(pkt.getTag(), lookupProvider);

        if (level instanceof ClientLevel) {
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), 0);
        }
    }
}
