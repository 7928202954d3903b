/*
 * Data generator that fills the mod's OWNED_INVULNERABLE damage-type tag; the framework calls
 * addTags with a registry lookup and writes the tag under the allthemons namespace.
 */
package net.welsafen.allthemons.datagen;

import java.util.concurrent.CompletableFuture;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.DamageTypeTagsProvider;
import net.minecraft.world.damagesource.DamageTypes;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.NotNull;

public class DamageTypeTagProvider extends DamageTypeTagsProvider {
    public DamageTypeTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> future, ExistingFileHelper helper) {
        super(output, future,  "allthemons", helper);
    }

    @Override
    protected void addTags(@NotNull HolderLookup.Provider provider) {
        // Seven vanilla damage types go in: heat and fire sources, lava, contact damage from
        // cactus and berry bushes, and lightning bolts. Entries are damage-type keys, resolved
        // when the tag loads.
        this.tag(AllTheMonsRegistrator.OWNED_INVULNERABLE).add(DamageTypes.HOT_FLOOR).add(DamageTypes.IN_FIRE).add(DamageTypes.ON_FIRE).add(DamageTypes.LAVA).add(DamageTypes.CACTUS).add(DamageTypes.SWEET_BERRY_BUSH).add(DamageTypes.LIGHTNING_BOLT);
    }

    @Override
    public @NotNull String getName() {
        return "All The Mons Damage Type Tags Provider";
    }
}
