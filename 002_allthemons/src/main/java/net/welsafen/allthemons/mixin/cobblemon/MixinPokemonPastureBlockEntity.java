/*
 * Extends Cobblemon's pasture block entity with bird egg drops, breeding into a Pokemon egg block,
 * and a hook on tethering. After each checkPokemon run, a per-instance cooldown counts down. When
 * it expires, the tethered Pokemon that have live entities are gathered, and one randomly chosen
 * breedable ordered pair places an egg block whose entity records the parents. The cooldown goes
 * through the block entity's save and load. Tethering hands the spawned entity to placeOnFreeSlot
 * when the block entity at this position is a PikaPowerBlockEntity.
 */
package net.welsafen.allthemons.mixin.cobblemon;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.welsafen.allthemons.Config;
import net.welsafen.allthemons.common.block.entity.PikaPowerBlockEntity;
import net.welsafen.allthemons.common.block.entity.PokemonEggBlockEntity;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.util.MonUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PokemonPastureBlockEntity.class)
public abstract class MixinPokemonPastureBlockEntity extends BlockEntity {
    /**
     * Counted in checkPokemon calls. The check compares before it decrements, so a value of 10
     * skips eleven calls, and breeding is tried on the twelfth call, when the field reads -1 and
     * drops to -2.
     */
    @Unique
    int allthemons$breedCooldown = 10;
    @Final
    @Shadow
    private List<PokemonPastureBlockEntity.Tethering> tetheredPokemon;

    public MixinPokemonPastureBlockEntity(BlockEntityType<?> blockEntityType, BlockPos blockPos, BlockState blockState) {
        super(blockEntityType, blockPos, blockState);
    }

    /**
     * The entity is added in every case and addFreshEntity's result goes back to tether. Only when
     * the block entity here is a PikaPowerBlockEntity is the Pokemon first placed on a free slot.
     */
    @Redirect(method = "tether(Lnet/minecraft/server/level/ServerPlayer;Lcom/cobblemon/mod/common/pokemon/Pokemon;Lnet/minecraft/core/Direction;)Z", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"))
    private boolean allthemons$spawnOnBeltSlot(Level level, Entity entity) {
        if (entity instanceof PokemonEntity pokemonEntity && level.getBlockEntity(getBlockPos()) instanceof PikaPowerBlockEntity blockEntity) {
            blockEntity.placeOnFreeSlot(pokemonEntity);
        }
        return level.addFreshEntity(entity);
    }

    @Inject(at = @At("RETURN"), method = "checkPokemon")
    public void extraActionsPokemon(CallbackInfo ci) {
        Level level = getLevel();
        if (level == null)
            return;

        if (allthemons$breedCooldown-- >= 0)
            return;

        // Only a block entity whose block is the Cobblemon pasture goes on; others return after
        // the countdown has already ticked.
        if (!level.getBlockState(this.getBlockPos()).is(CobblemonBlocks.PASTURE))
            return;

        // A redstone block under the pasture disables breeding
        boolean canBreed = !level.getBlockState(this.getBlockPos().below()).is(Blocks.REDSTONE_BLOCK);

        List<Pair<Pokemon, Pokemon>> breedablePairs = new ArrayList<>();
        List<Pokemon> present = new ArrayList<>();
        List<PokemonEntity> presentEntities = new ArrayList<>();

        // Tetherings with no resolvable Pokemon, species or spawned entity are skipped, and
        // present and presentEntities are filled together so index i names the same Pokemon in
        // both.
        for (PokemonPastureBlockEntity.Tethering tethering : tetheredPokemon) {
            Pokemon pokemon = tethering.getPokemon();
            if (pokemon == null || pokemon.getSpecies() == null)
                continue;
            PokemonEntity entity = pokemon.getEntity();
            if (entity == null)
                continue;
            present.add(pokemon);
            presentEntities.add(entity);
        }

        for (int i = 0; i < present.size(); i++) {
            Pokemon pokemon = present.get(i);
            PokemonEntity entity = presentEntities.get(i);

            // Grounded bird Pokemon drop a vanilla egg item with a 20% chance per check, even when
            // a redstone block has disabled breeding.
            if (entity.onGround() && level.random.nextFloat() < 0.2f && MonUtil.isBirdPokemon(pokemon)) {
                entity.playSound(SoundEvents.CHICKEN_EGG, 1.0f, (level.random.nextFloat() - level.random.nextFloat()) * 0.2f + 1.0f);
                entity.spawnAtLocation(Items.EGG);
                entity.gameEvent(GameEvent.ENTITY_PLACE);
            }

            if (!canBreed)
                continue;

            UUID entityUuid = entity.getUUID();
            for (int j = 0; j < present.size(); j++) {
                Pokemon other = present.get(j);
                PokemonEntity otherEntity = presentEntities.get(j);
                // Pairs are ordered, and a Pokemon is skipped against itself by entity UUID, so
                // two Pokemon add both (a, b) and (b, a) when arePokemonBreedable accepts each
                // order.
                if (otherEntity.getUUID().equals(entityUuid) || !MonUtil.arePokemonBreedable(pokemon, other))
                    continue;
                breedablePairs.add(Pair.of(pokemon, other));
            }
        }

        if (!breedablePairs.isEmpty()) {
            // The pick is uniform over pairs, so a Pokemon compatible with many others is chosen
            // more often.
            Pair<Pokemon, Pokemon> breedingPair = breedablePairs.get(level.random.nextInt(breedablePairs.size()));
            Pokemon pokemon1 = breedingPair.getFirst();
            Pokemon pokemon2 = breedingPair.getSecond();
            PokemonEntity entity1 = pokemon1.getEntity();
            PokemonEntity entity2 = pokemon2.getEntity();
            Gender gender1 = pokemon1.getGender();
            boolean pokemon1Female = gender1.equals(Gender.FEMALE);
            boolean pokemon1Male = gender1.equals(Gender.MALE);
            // A female first Pokemon is both holder and layer. Otherwise the holder is the first
            // Pokemon when the second is in the Ditto egg group, or else the second. The layer is
            // the second Pokemon for a male first Pokemon and the first for any other gender.
            PokemonEntity eggHolder = pokemon1Female ? entity1 : pokemon2.getSpecies().getEggGroups().contains(EggGroup.DITTO) ? entity1 : entity2;
            PokemonEntity eggLayer = pokemon1Female ? entity1 : pokemon1Male ? entity2 : entity1;
            if (eggLayer != null && eggHolder != null) {
                BlockPos pos = eggLayer.blockPosition();
                if (!eggLayer.onGround()) {
                    // The loop does not stop at the first match, so the deepest matching level
                    // wins; for example, with solid ground three blocks below an airborne layer
                    // and air above it, i = 2 sets pos to the air block just over the ground.
                    for (int i = 1; i < 5; i++) {
                        if (level.getBlockState(eggLayer.blockPosition().below(i + 1)).isSolid() && level.getBlockState(eggLayer.blockPosition().below(i)).canBeReplaced()) {
                            pos = eggLayer.blockPosition().below(i);
                        }
                    }
                }
                // If the spot fails, nothing is placed and the cooldown is not reset, so the -2
                // left from the countdown becomes 20 below.
                if (level.getBlockState(pos.below()).isSolid() && level.getBlockState(pos).canBeReplaced()) {
                    eggLayer.playSound(SoundEvents.CHICKEN_EGG, 1.0f, (level.random.nextFloat() - level.random.nextFloat()) * 0.2f + 1.0f);
                    level.setBlockAndUpdate(pos, AllTheMonsRegistrator.POKEMON_EGG_BLOCK.get().defaultBlockState());
                    if (level.getBlockEntity(pos) instanceof PokemonEggBlockEntity pokemonEggBlockEntity) {
                        // The holder's Pokemon is passed to setParents first.
                        if (eggHolder.equals(entity1))
                            pokemonEggBlockEntity.setParents(pokemon1, pokemon2);
                        else
                            pokemonEggBlockEntity.setParents(pokemon2, pokemon1);
                    }
                    // When the egg takes the layer's own block, the layer is raised 0.8125 blocks
                    // so it is not left inside that block.
                    if (pos.getY() == eggLayer.blockPosition().getY())
                        eggLayer.moveTo(eggLayer.position().add(0, 0.8125d, 0d));
                    // This uses integer division; for example, 6000 / 20 / 3 pairs gives 100
                    // checks, so more breedable pairs shorten the wait.
                    allthemons$breedCooldown =
                            Config.breedingCooldown.intValue() / Cobblemon.config.getPastureBlockUpdateTicks() / breedablePairs.size();
                }
            }
        }
        // A check that did not breed leaves the counter at -2, so it restarts at 20 and skips 21
        // checks. A computed cooldown of 0 is kept and skips only one check.
        if (allthemons$breedCooldown < 0)
            allthemons$breedCooldown = 20;
    }

    /**
     * The countdown is stored under breedCooldown so a reloaded pasture resumes it.
     */
    @Inject(at = @At("RETURN"), method = "saveAdditional")
    public void save(CompoundTag nbt, HolderLookup.Provider registryLookup, CallbackInfo ci) {
        nbt.putInt("breedCooldown", allthemons$breedCooldown);
    }

    @Inject(at = @At("RETURN"), method = "loadAdditional")
    public void load(CompoundTag nbt, HolderLookup.Provider registryLookup, CallbackInfo ci) {
        // A tag without the key gets 10, the same start as a new pasture.
        allthemons$breedCooldown = nbt.contains("breedCooldown") ? nbt.getInt("breedCooldown") : 10;
    }
}
