/*
 * Data generator for the mod's REPLACEABLE_ANIMALS entity-type tag, grouping common passive
 * vanilla mobs with one Allthemodium entity. The framework calls addTags with a registry lookup,
 * and the builder's output is written under the allthemons namespace.
 */
package net.welsafen.allthemons.datagen;

import com.thevortex.allthemodium.registry.ModRegistry;

import java.util.concurrent.CompletableFuture;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.EntityTypeTagsProvider;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EntityTypeTagProvider extends EntityTypeTagsProvider {
    public EntityTypeTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> pProvider, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, pProvider, "allthemons", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.@NotNull Provider provider) {
        // Nine vanilla entity types are added through their static constants, followed by one
        // entry taken from another mod's registry.
        this.tag(AllTheMonsRegistrator.REPLACEABLE_ANIMALS)
                .add(EntityType.COW)
                .add(EntityType.CHICKEN)
                .add(EntityType.PIG)
                .add(EntityType.RABBIT)
                .add(EntityType.SHEEP)
                .add(EntityType.SQUID)
                .add(EntityType.GLOW_SQUID)
                .add(EntityType.HORSE)
                .add(EntityType.DONKEY)
                .add((EntityType) ModRegistry.PIGLICH.get());
    }

    @Override
    public @NotNull String getName() {
        return "All The Mons Entity Type Tags Provider";
    }
}
