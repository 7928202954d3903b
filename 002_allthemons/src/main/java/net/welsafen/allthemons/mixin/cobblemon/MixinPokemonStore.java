package net.welsafen.allthemons.mixin.cobblemon;

import com.cobblemon.mod.common.api.storage.PokemonStore;
import com.cobblemon.mod.common.api.storage.pc.PCBox;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides {@link PokemonStore#get(UUID)} for {@link PCStore}s so the lookup
 * scans the raw slot arrays of each {@link PCBox} directly. A PC without a
 * matching Pokemon yields null; other stores fall through to the original
 * method.
 */
@Mixin(PokemonStore.class)
public abstract class MixinPokemonStore {

    @Inject(method = "get(Ljava/util/UUID;)Lcom/cobblemon/mod/common/pokemon/Pokemon;", at = @At("HEAD"), cancellable = true)
    private void allthemons$scanBoxesWithoutCopying(UUID uuid, CallbackInfoReturnable<Pokemon> cir) {
        // PCStore.getBoxes is only read here, and the arrays are scanned in place. The first slot
        // with a matching UUID wins.
        if ((Object) this instanceof PCStore pcStore) {
            List<PCBox> boxes = pcStore.getBoxes();
            for (int b = 0; b < boxes.size(); b++) {
                Pokemon[] slots = ((PCBoxAccessor) boxes.get(b)).allthemons$getSlots();
                for (Pokemon slot : slots) {
                    if (slot != null && uuid.equals(slot.getUuid())) {
                        cir.setReturnValue(slot);
                        return;
                    }
                }
            }
            // A PC with no match is cancelled with null rather than falling back to the original
            // lookup.
            cir.setReturnValue(null);
        }
    }
}
