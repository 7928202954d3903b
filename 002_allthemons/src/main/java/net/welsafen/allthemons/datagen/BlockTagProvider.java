/*
 * Data generator for block tags. It places the mod's three apricorn variants in Cobblemon's shared
 * apricorn and sapling tags, marks mod blocks as mineable by the matching tool, and fills the
 * mod's own tags for worker-usable inventories and teleport support. Blocks are resolved by
 * registry name or through the registrator's holders, so addTags must run after those blocks are
 * registered.
 */
package net.welsafen.allthemons.datagen;

import com.cobblemon.mod.common.util.MiscUtilsKt;

import java.util.concurrent.CompletableFuture;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.NotNull;

public class BlockTagProvider extends BlockTagsProvider {
    public BlockTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> future, ExistingFileHelper helper)
    {
        super(output, future, "allthemons", helper);
    }

    @Override
    protected void addTags(@NotNull HolderLookup.Provider provider) {
        // Each variant name expands into ids; for example, vibranium gives vibranium_apricorn and
        // vibranium_apricorn_sapling, both looked up in the block registry.
        for (String str : new String[] {"allthemodium","vibranium", "unobtainium"}) {
            // Repeated tag() calls on the same key return the same builder, so entries accumulate
            // across loop iterations.
            this.tag(BlockTags.create(MiscUtilsKt.cobblemonResource("apricorns"))).add(BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("allthemons", str + "_apricorn")));
            this.tag(BlockTags.create(MiscUtilsKt.cobblemonResource("apricorn_saplings"))).add(BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("allthemons", str + "_apricorn_sapling")));
            this.tag(BlockTags.MINEABLE_WITH_AXE).add(BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("allthemons", str + "_apricorn")));
        }
        this.tag(BlockTags.MINEABLE_WITH_PICKAXE).add(
                AllTheMonsRegistrator.POKEMON_EGG_BLOCK.get(),
                AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR.get(),
                AllTheMonsRegistrator.TERAPAGOS_CRYSTAL.get(),
                AllTheMonsRegistrator.PECHARUNT_DOLL.get(),
                AllTheMonsRegistrator.DEOXYS_CRYSTAL.get(),
                AllTheMonsRegistrator.SOUL_HEART_MECHANISM.get(),
                AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK.get()
        );
        // Both nylium blocks join the vanilla dirt tag, so checks against that tag accept them.
        this.tag(BlockTags.DIRT).add(Blocks.WARPED_NYLIUM).add(Blocks.CRIMSON_NYLIUM);
        // Worker inventories include every member of the chest and barrel tags plus the incubator;
        // the machine entry is optional, so generation and loading work without that mod.
        this.tag(AllTheMonsRegistrator.COBBLEWORKERS_INVENTORIES).addTag(Tags.Blocks.CHESTS).addTag(Tags.Blocks.BARRELS).add(AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR.get()).addOptional(ResourceLocation.parse("simpletms:machine_tm"));
        // The priority tag holds only the incubator and the machine, a subset of the general
        // inventory tag.
        this.tag(AllTheMonsRegistrator.COBBLEWORKERS_PRIORITY_INVENTORIES).add(AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR.get()).addOptional(ResourceLocation.parse("simpletms:machine_tm"));
        // These blocks go into NeoForge's relocation-not-supported tag, so mods that honour it
        // leave them in place.
        this.tag(Tags.Blocks.RELOCATION_NOT_SUPPORTED).add(AllTheMonsRegistrator.TRAINER_SPAWNER.get(), AllTheMonsRegistrator.HALL_OF_FAME.get(), AllTheMonsRegistrator.DEOXYS_BASE.get());
        this.tag(AllTheMonsRegistrator.DEOXYS_CRYSTAL_VALID_TELEPORT_SUPPORT).addOptional(ResourceLocation.parse("mega_showdown:mega_meteorid_radiated_block")).addOptional(ResourceLocation.parse("eternal_starlight:lunar_mosaic"));
    }


    @Override
    public @NotNull String getName() {
        return "All The Mons Block Tags Provider";
    }
}
