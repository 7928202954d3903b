/*
 * Block entity for a placed Pokémon egg: it holds the rolled offspring data, counts down its
 * incubation each server tick, and hatches the Pokémon on top of the block. setParents picks a
 * donor parent and rolls species, egg moves, IVs, nature, shiny odds, features, aspects, ability
 * and ball, then sets the timer and the block's LEVEL property. When the timer runs out, tick
 * builds properties through MonUtil, posts the Cobblemon hatch events around the spawn, and breaks
 * the block once the spawn succeeds. The same fields are written to NBT for saving and client
 * sync, and to item data components so an egg keeps its data when it is picked up and placed
 * again.
 */
package net.welsafen.allthemons.common.block.entity;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.HatchEggEvent;
import com.cobblemon.mod.common.api.events.pokemon.ShinyChanceCalculationEvent;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.api.pokemon.feature.FlagSpeciesFeature;
import com.cobblemon.mod.common.api.pokemon.feature.SpeciesFeature;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.tags.CobblemonItemTags;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;

import net.welsafen.allthemons.Config;
import net.welsafen.allthemons.common.block.PokemonEggBlock;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.registry.PokemonDataComponents;
import net.welsafen.allthemons.util.MonUtil;
import net.welsafen.allthemons.util.Region;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PokemonEggBlockEntity extends BlockEntity {
    /**
     * Name-based UUID built from a fixed string, so the fake player used as the hatcher gets the
     * same profile ID on every hatch.
     */
    public static final UUID EGG_UUID = UUID.nameUUIDFromBytes("shellby".getBytes(StandardCharsets.UTF_8));
    public Species species;
    /**
     * Remaining incubation ticks; setParents, loadPacketNBT or applyImplicitComponents replace
     * this default before hatching matters.
     */
    public int eggTime = -1;
    /**
     * Difficulty tier from 1 to 5, taken from the species catch rate; it scales the incubation
     * time and is mirrored into the block's LEVEL state.
     */
    public Integer eggLevel = 1;
    public List<MoveTemplate> eggMoves;
    public List<String> features;
    public List<String> aspects;
    /**
     * IVs keyed by the stat identifier's path, not by Stat objects, so the map can be stored as
     * plain strings in NBT and components.
     */
    public Map<String, Integer> ivs;
    public String nature;
    /**
     * Divisor applied to the configured shiny rate at hatch time: 1 for normal odds, 6 for boosted
     * odds.
     */
    public int shinyModifier = 1;
    public String ability;
    public ResourceLocation caughtBall;
    /**
     * Links each permanent stat to the item tag of its power item; setParents uses it to put stats
     * first, and getInheritedStat uses it to pick which parent passes the value on.
     */
    private static Map<Stat, TagKey<Item>> statItems = new HashMap<>() {
        {
            put(Stats.SPEED, CobblemonItemTags.POWER_ANKLET);
            put(Stats.SPECIAL_DEFENCE, CobblemonItemTags.POWER_BAND);
            put(Stats.DEFENCE, CobblemonItemTags.POWER_BELT);
            put(Stats.ATTACK, CobblemonItemTags.POWER_BRACER);
            put(Stats.SPECIAL_ATTACK, CobblemonItemTags.POWER_LENS);
            put(Stats.HP, CobblemonItemTags.POWER_WEIGHT);
        }
    };

    public PokemonEggBlockEntity(BlockPos pos, BlockState state) {
        super(AllTheMonsRegistrator.POKEMON_EGG_BLOCK_ENTITY.get(), pos, state);
    }

    // Serverside tick
    public static void tick(Level level, BlockPos pDos, BlockState pState, PokemonEggBlockEntity pBlockEntity) {
        // A lit egg burns two ticks of incubation per game tick, so it hatches in half the time.
        pBlockEntity.eggTime -= pState.getValue(BlockStateProperties.LIT) ? 2 : 1;
        // The timer keeps counting down while species is null, but nothing spawns until a species
        // is set; hatching runs only on the server.
        if (pBlockEntity.species != null && pBlockEntity.eggTime <= 0 && level instanceof ServerLevel serverLevel) {
            // Reset before the spawn attempt, so a failed spawn (null entity) leaves the block in
            // place and retries 6000 ticks later instead of on every tick.
            pBlockEntity.eggTime = 6000;  // reset timer for next spawn
            // The hatch events need a player, so a fake player on this server level acts as the
            // hatcher.
            FakePlayer shellby = FakePlayerFactory.get(serverLevel, new GameProfile(EGG_UUID, "atm_shellby"));
            // The hatchling always spawns at level 5; eggLevel changes only incubation length, not
            // the Pokémon's level.
            PokemonProperties pokemonProps = MonUtil.getProperties(
                pBlockEntity.species.getResourceIdentifier(),
                5,
                pBlockEntity.nature,
                pBlockEntity.eggMoves,
                pBlockEntity.ivs,
                pBlockEntity.features,
                pBlockEntity.aspects,
                MonUtil.scaleModifier(serverLevel, pBlockEntity.species.getResourceIdentifier()),
                pBlockEntity.ability,
                pBlockEntity.caughtBall != null ? pBlockEntity.caughtBall.toString() : null  
            );
            // Listeners of the pre-hatch event get the properties before anything spawns; the
            // lambda passed here does the actual spawn.
            CobblemonEvents.HATCH_EGG_PRE.post(
                new HatchEggEvent.Pre(
                    pokemonProps,
                    shellby
                ),
                none -> {
                    PokemonEntity mon;
                    // Spawns one block above the egg; every later step, including removing the
                    // egg, depends on this returning an entity.
                    if ((mon = MonUtil.spawnPokemon(serverLevel, pDos.above(), pokemonProps, null)) != null) {
                        // A Pokémon that already spawned shiny is left alone; otherwise the shiny
                        // roll is redone with the egg's odds.
                        if (!mon.getPokemon().getShiny()) {
                            // The base rate is divided by shinyModifier, so a rate of 8192 with a
                            // modifier of 6 becomes roughly 1365, before listeners of the
                            // calculation event adjust it.
                            CobblemonEvents.SHINY_CHANCE_CALCULATION.post(
                                new ShinyChanceCalculationEvent(
                                    Cobblemon.config.getShinyRate() / pBlockEntity.shinyModifier, 
                                    mon.getPokemon()
                                ),
                                shinyReroll -> {
                                    // Shiny when a uniform float in [0,1) falls below one over the
                                    // final rate, e.g. below 1/1365.
                                    mon.getPokemon().setShiny(level.random.nextFloat() < 1f / shinyReroll.calculate(shellby));
                                    return Unit.INSTANCE;
                                }
                            );
                        }
                        CobblemonEvents.HATCH_EGG_POST.post(
                            new HatchEggEvent.Post(
                                shellby,
                                mon.getPokemon()
                            ), 
                            none2 -> { return null; }
                        );
                        // The egg block is removed with no drops, so the egg item cannot come back
                        // after hatching.
                        level.destroyBlock(pDos, false);
                        // Pitch is 1 plus a random offset: the difference of two floats in [0,1)
                        // times 0.2, so somewhere from 0.8 to 1.2.
                        level.playSound(null, pDos, SoundEvents.SNIFFER_EGG_CRACK, SoundSource.BLOCKS, 1f, (level.random.nextFloat() - level.random.nextFloat()) * 0.2f + 1f);
                    }
                    return Unit.INSTANCE;
                }
            );      
        }
    }
    // Clientside tick
    public static void clientTick(Level level, BlockPos pDos, BlockState pState, PokemonEggBlockEntity pBlockEntity) {
        if (pState.getValue(BlockStateProperties.LIT)) {
        }
    }

    /**
     * Must run while the block entity sits in a level, since it uses the level's random source and
     * writes the block state; with no level or a parent lacking species, nothing is rolled.
     */
    public void setParents(Pokemon parent1, Pokemon parent2) {
        if (level == null || parent1.getSpecies() == null || parent2.getSpecies() == null) { return; }
        RandomSource rand = level.getRandom();
        Pokemon donor;
        // mon is selected as mother if mother is legal for breeding-------------------------------------------
        if (parent1.getGender().equals(Gender.FEMALE)) {
            donor = parent1;
        } else if (parent2.getGender().equals(Gender.FEMALE)) {
            donor = parent2;
        } else if (parent2.getSpecies().getEggGroups().contains(EggGroup.DITTO)) {
            donor = parent1;
        } else if (parent1.getSpecies().getEggGroups().contains(EggGroup.DITTO)) {
            donor = parent2;
        } else {
            donor = parent1;
        }
        
        // Get base species --------------------------------------------------------------------------------
        species = donor.getSpecies().getResourceIdentifier().toString().equals("cobblemon:manaphy") ? PokemonSpecies.getByIdentifier(ResourceLocation.parse("cobblemon:phione")) : donor.getSpecies();
        // An unresolved Phione lookup ends setup here, leaving the rest of the fields unset.
        if (species == null) { return; }
        while (species.getPreEvolution() != null) {
            species = species.getPreEvolution().getSpecies();
        }

        // Held items of both parents drive the Light Ball, Destiny Knot, power item, Everstone and
        // Link Cable rules below.
        ItemStack heldItem1 = parent1.getHeldItem$common();
        ItemStack heldItem2 = parent2.getHeldItem$common();

        /* Egg Moves */
        List<MoveTemplate> parentMoves = new ArrayList<>();
        parent1.getMoveSet().forEach(move -> parentMoves.add(move.getTemplate()));
        parent2.getMoveSet().forEach(move -> parentMoves.add(move.getTemplate()));
        List<MoveTemplate> inheritMoves = new ArrayList<>();
        // Only moves in the baby species' egg move list that either parent knows are kept; a move
        // both parents know is added once, since the loop runs over the egg move list.
        for (MoveTemplate eggMove : species.getMoves().getEggMoves()) {
            if (parentMoves.contains(eggMove)) {
                inheritMoves.add(eggMove);
            }
        }
        // A Pichu egg gets Volt Tackle when either parent holds a Light Ball, even though that
        // move is not in its egg move list.
        if (species.getResourceIdentifier().toString().equals("cobblemon:pichu") && (heldItem1.is(CobblemonItems.LIGHT_BALL) || heldItem2.is(CobblemonItems.LIGHT_BALL))) {
            inheritMoves.add(MoveTemplate.Companion.dummy("volttackle"));
        }
        // Shuffled before the cut, so with more than four candidates a random four are kept.
        Collections.shuffle(inheritMoves);
        // at most four egg moves are passed on
        if (inheritMoves.size() > 4) {
            inheritMoves = inheritMoves.subList(0, 4);
        }
        eggMoves = inheritMoves;

        /* Stat Inherit */
        Map<String, Integer> stats = new HashMap<>();

        // Destiny Knot on either parent raises inherited IVs from 3 to 5.
        int numberInherits = (heldItem1.is(CobblemonItems.DESTINY_KNOT) || heldItem2.is(CobblemonItems.DESTINY_KNOT)) ? 5 : 3;
        List<Stat> powerItemStats = new ArrayList<>();
        List<Stat> remainingStats = new ArrayList<>();
        // Stats whose power item either parent holds are queued first, in the order of the
        // permanent stat list; the rest follow in random order.
        for (Stat s : Stats.Companion.getPERMANENT()) {
            if (heldItem1.is(statItems.get(s)) || heldItem2.is(statItems.get(s))) {
                powerItemStats.add(s);
            } else {
                remainingStats.add(s);
            }
        }
        Collections.shuffle(remainingStats);
        List<Stat> inheritStats = new ArrayList<>(powerItemStats);
        inheritStats.addAll(remainingStats);
        // Fills stats from the front of the queue until numberInherits is reached; e.g. with a
        // Power Weight and no knot, HP plus two random stats are inherited.
        for (Stat s : inheritStats) {
            if (stats.size() < numberInherits) {
                stats.put(s.getIdentifier().getPath(), getInheritedStat(rand, s, heldItem1, heldItem2, parent1.getIvs().get(s), parent2.getIvs().get(s)));
            }
        }
        // Every permanent stat not inherited gets a fresh random IV from 0 to 31.
        Stats.Companion.getPERMANENT().forEach(s -> {
            if (!stats.containsKey(s.getIdentifier().getPath())) {
                stats.put(s.getIdentifier().getPath(), rand.nextInt(32));
            }
        });
        ivs = stats;

        /* Nature */
        Nature nature;
        // Everstone on both parents picks either nature by coin flip; on one parent it fixes that
        // parent's nature; with none the nature is random.
        if (heldItem1.is(CobblemonItems.EVERSTONE)) {
            nature = heldItem2.is(CobblemonItems.EVERSTONE) && rand.nextBoolean() ? parent2.getNature() : parent1.getNature();
        } else if (heldItem2.is(CobblemonItems.EVERSTONE)) {
            nature = parent2.getNature();
        } else {
            nature = Natures.INSTANCE.getRandomNature();
        }
        // Only the nature's path is stored, the same form MonUtil.getProperties receives.
        this.nature = nature.getName().getPath();

        /* Shiny */
        if (parent1.getOriginalTrainerName() != null)
            shinyModifier = !parent1.getOriginalTrainerName().equals(parent2.getOriginalTrainerName()) ? 6 : 1;
        boolean linkCable = heldItem1.is(CobblemonItems.LINK_CABLE) || heldItem2.is(CobblemonItems.LINK_CABLE);
        // A Link Cable gives the same 6 only when the trainer check left the modifier at 1, so the
        // two boosts do not stack.
        shinyModifier = shinyModifier == 1 && linkCable ? 6 : shinyModifier;

        /* Region Bias Aspect Inherits */
        boolean hasBias = false;
        // Region aspects are passed on only when the baby species declares the region_bias
        // feature.
        for (String feature : species.getFeatures()) {
            if (feature.equals("region_bias")) {
                hasBias = true;
            }
        }
        features = new ArrayList<>();
        // Parent1's enabled flag features are copied as "name=true" only when parent1 holds an
        // Everstone or is female; the donor choice plays no part here.
        if (heldItem1.is(CobblemonItems.EVERSTONE) || parent1.getGender().equals(Gender.FEMALE)) {
            for (SpeciesFeature feat : parent1.getFeatures()) {
                if (feat instanceof FlagSpeciesFeature flagFeature && flagFeature.getEnabled()) {
                features.add(feat.getName() + "=true");
                }
            }
        }
        aspects = new ArrayList<>();
        // Only parent1's aspects are read; each is turned into a region_bias property, and all
        // aspects not naming a region are dropped.
        for (String aspect : parent1.getAspects()) {
            if (hasBias) {
                if (aspect.startsWith("region-bias-")) {
                    aspects.add("region_bias=" + aspect.replace("region-bias-", "")); // 'region-bias-galar' -> 'region_bias=galar'
                } else if (Region.fromName(aspect) != Region.NONE) {
                    Region region = Region.fromName(aspect);
                    aspects.add("region_bias=" + region.name().toLowerCase(Locale.ROOT));
                }
            }
        }
        
        // Ability
        if (donor.getAbility() != null && rand.nextFloat() < 0.8f) {
            ability = donor.getAbility().getName();
        }

        // Caught Ball
        if (donor.getCaughtBall() != null) {
            caughtBall = donor.getCaughtBall().getName();
        }
        // Lower catch rates give higher tiers: catch rate 45 gives 1 - 45/255 ≈ 0.82, times 4
        // floored is 3, so level 4; catch rate 255 gives level 1.
        eggLevel = Mth.lerpInt(1 - (species.getCatchRate() / 255f), 1, 5);

        if (level != null) {
            // Incubation time is a random part below one config unit plus eggLevel whole units;
            // with a unit of 1200 ticks and level 4, 4800 to 5999 ticks.
            eggTime = level.random.nextInt(Config.eggIncubationTime) + Config.eggIncubationTime * eggLevel;
            // Writing the block state also lets LEVEL show the tier on the block.
            level.setBlockAndUpdate(getBlockPos(), getBlockState().setValue(PokemonEggBlock.LEVEL, eggLevel));
        }
    }
    /**
     * Returns the IV one parent passes on for stat s: a coin flip when both or neither hold that
     * stat's power item, otherwise the holder's value.
     */
    private int getInheritedStat(RandomSource rand, Stat s, ItemStack parent1heldItem, ItemStack parent2heldItem, int parent1Stat, int parent2Stat){
        if (parent1heldItem.is(statItems.get(s))) {   
            return parent2heldItem.is(statItems.get(s)) && rand.nextBoolean() ? parent2Stat : parent1Stat;
        } else if (parent2heldItem.is(statItems.get(s))) {
            return parent2Stat;
        } else {
            return rand.nextBoolean() ? parent1Stat : parent2Stat;
        }

    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        if (species != null)
            tag.putString("species", species.getResourceIdentifier().toString());
        if (eggMoves != null) {
            ListTag moves = new ListTag();
            for (MoveTemplate move : eggMoves) {
                moves.add(StringTag.valueOf(move.getName()));
            }
            tag.put("moves", moves);
        }
        if (features != null) {
            ListTag featureTag = new ListTag();
            for (String feature : features) {
                featureTag.add(StringTag.valueOf(feature));
            }
            tag.put("features", featureTag);
        }
        if (aspects != null) {
            ListTag aspectsTag = new ListTag();
            for (String aspect : aspects) {
                aspectsTag.add(StringTag.valueOf(aspect));
            }
            tag.put("aspects", aspectsTag);
        }
        if (ivs != null) {
            // Each IV is written as a compound with a stat name and an int value, because NBT
            // lists hold tags rather than map entries.
            ListTag ivRoot = new ListTag();
            ivs.forEach((stat, iv) -> {
                CompoundTag statTag = new CompoundTag();
                statTag.putString("stat", stat);
                statTag.putInt("value", iv);
                ivRoot.add(statTag);
            });
            tag.put("ivs", ivRoot);
        }
        if (nature != null)
            tag.putString("nature", nature);
        if (ability != null)
            tag.putString("ability", ability);
        if (caughtBall != null)
            tag.putString("caughtBall", caughtBall.toString());
        tag.putInt("eggTime", eggTime);
        tag.putInt("eggLevel", eggLevel);
        tag.putInt("shinyModifier", shinyModifier);
    }

    @Override
    protected void loadAdditional(CompoundTag compound, HolderLookup.Provider provider) {
        super.loadAdditional(compound, provider);
        // Saved data and synced data share one reader, so both paths give the same field values.
        loadPacketNBT(compound, provider);
    }

    /**
     * Reads the layout written by saveAdditional; list types 8 and 10 are the NBT string and
     * compound tag IDs.
     */
    public void loadPacketNBT(CompoundTag compound, HolderLookup.Provider provider) {
        if (compound.contains("species"))
            species = PokemonSpecies.INSTANCE.getByIdentifier(ResourceLocation.parse(compound.getString("species")));
        if (compound.contains("moves")) {
            eggMoves = new ArrayList<>();
            ListTag list = compound.getList("moves", 8);
                // Move names that no longer resolve become dummy templates instead of being
                // dropped.
                list.forEach(tag -> eggMoves.add(Moves.INSTANCE.getByNameOrDummy(tag.getAsString())));
        }
        if (compound.contains("features")) {
            features = new ArrayList<>();
            ListTag featureTag = compound.getList("features", 8);
            featureTag.forEach(l -> features.add(l.getAsString()));
        }
        if (compound.contains("aspects")) {
            aspects = new ArrayList<>();
            ListTag aspectsTag = compound.getList("aspects", 8);
            aspectsTag.forEach(l -> aspects.add(l.getAsString()));
        }
        if (compound.contains("ivs")) {
            ivs = new HashMap<>();
            ListTag ivsTag = compound.getList("ivs", 10);
            ivsTag.forEach(o -> ivs.put(((CompoundTag)o).getString("stat"), ((CompoundTag)o).getInt("value")));
        }
        // A missing timer loads as 0, so an egg with a species hatches on its next server tick.
        eggTime = compound.contains("eggTime") ? compound.getInt("eggTime") : 0;
        eggLevel = compound.contains("eggLevel") ? compound.getInt("eggLevel") : 1;
        shinyModifier = compound.contains("shinyModifier") ? compound.getInt("shinyModifier") : 1;
        // A missing nature is rolled again, so each load of such data can give a different nature.
        nature = compound.contains("nature") ? compound.getString("nature") : Natures.INSTANCE.getRandomNature().getName().getPath();
        ability = compound.contains("ability") ? compound.getString("ability") : null;
        caughtBall = compound.contains("caughtBall") ? ResourceLocation.parse(compound.getString("caughtBall")) : null;
    }

    @Override
    public @NotNull CompoundTag getUpdateTag(HolderLookup.Provider provider) {
        // The full saved NBT is used as the client sync payload, so clients get every egg field.
        return this.saveWithoutMetadata(provider);
    }

    @Override
    public @Nullable ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet is built from this block entity, carrying its update tag to clients.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider provider) {
        super.onDataPacket(net, pkt, provider);
        // The fields are then read again from the packet tag with the shared reader.
        this.loadPacketNBT(pkt.getTag(), provider);
        if (level instanceof ClientLevel) {
            // On the client the block is marked for update so it redraws with the new data.
            level.sendBlockUpdated(this.getBlockPos(), this.getBlockState(), this.getBlockState(), 0);
        }
    }

    @Override
    protected void applyImplicitComponents(DataComponentInput componentInput) {
        super.applyImplicitComponents(componentInput);
        ResourceLocation species = componentInput.get(PokemonDataComponents.SPECIES);
        if (species != null)
            this.species = PokemonSpecies.INSTANCE.getByIdentifier(species);
        List<MoveTemplate> eggMoves = componentInput.get(PokemonDataComponents.EGG_MOVES);
        // When the component is present, getOrDefault gives that same value, so the field is only
        // replaced by real data.
        if (eggMoves != null)
            this.eggMoves = componentInput.getOrDefault(PokemonDataComponents.EGG_MOVES, List.of());
        Map<String, Integer> ivs = componentInput.get(PokemonDataComponents.IVS);
        if (ivs != null)
            this.ivs = componentInput.getOrDefault(PokemonDataComponents.IVS, new HashMap<>());
        this.nature = componentInput.getOrDefault(PokemonDataComponents.NATURE, Natures.INSTANCE.getRandomNature().getName().getPath());
        this.eggTime = componentInput.getOrDefault(PokemonDataComponents.EGG_TIME, 0);
        this.eggLevel = componentInput.getOrDefault(PokemonDataComponents.EGG_LEVEL, 1);
        this.shinyModifier = componentInput.getOrDefault(PokemonDataComponents.SHINY_MODIFIER, 1);
        this.features = componentInput.getOrDefault(PokemonDataComponents.FEATURES, new ArrayList<>());
        this.aspects = componentInput.getOrDefault(PokemonDataComponents.ASPECTS, new ArrayList<>());
        // Ability and ball are read without defaults, so a missing component clears any value set
        // earlier.
        ability = componentInput.get(PokemonDataComponents.ABILITY);
        caughtBall = componentInput.get(PokemonDataComponents.CAUGHT_BALL);
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        if (species != null)
            components.set(PokemonDataComponents.SPECIES, species.getResourceIdentifier());
        if (eggMoves != null)
            components.set(PokemonDataComponents.EGG_MOVES, eggMoves);
        if (features != null)
            components.set(PokemonDataComponents.FEATURES, features);
        if (aspects != null)
            components.set(PokemonDataComponents.ASPECTS, aspects);
        if (ivs != null)
            components.set(PokemonDataComponents.IVS, ivs);
        components.set(PokemonDataComponents.NATURE, nature);
        components.set(PokemonDataComponents.EGG_TIME, eggTime);
        components.set(PokemonDataComponents.EGG_LEVEL, eggLevel);
        components.set(PokemonDataComponents.SHINY_MODIFIER, shinyModifier);
        if (ability != null)
            components.set(PokemonDataComponents.ABILITY, ability);
        if (caughtBall != null)
            components.set(PokemonDataComponents.CAUGHT_BALL, caughtBall);
    }
}
