package net.welsafen.allthemons.mixin.cobblemon;

import com.cobblemon.mod.common.api.storage.pc.PCBox;
import com.cobblemon.mod.common.pokemon.Pokemon;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes {@link PCBox}'s private {@code pokemon} array directly, for the
 * read-only UUID scan in {@link MixinPokemonStore}.
 */
@Mixin(PCBox.class)
public interface PCBoxAccessor {

    /**
     * The returned array is the box's own storage. Writing through it bypasses PCBox's change
     * tracking.
     */
    @Accessor("pokemon")
    Pokemon[] allthemons$getSlots();
}
