package net.welsafen.allthemons.mixin.cobblemon;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.DistributionUtilsKt;

import java.lang.ref.WeakReference;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Caches the resolved Pokemon on a {@link PokemonPastureBlockEntity.Tethering}.
 *
 * The cache is used only while the PC store is the same instance as when the
 * Pokemon was resolved and the Pokemon still carries this tethering's id.
 * Otherwise the Pokemon is looked up in the PC again and the new pair is
 * cached. Weak references keep the cache from holding stores or Pokemon alive.
 */
@Mixin(PokemonPastureBlockEntity.Tethering.class)
public abstract class MixinTethering {

    @Shadow @Final private UUID pcId;
    @Shadow @Final private UUID pokemonId;
    @Shadow @Final private UUID tetheringId;

    @Unique private WeakReference<Pokemon> allthemons$cachedPokemon;
    @Unique private WeakReference<PCStore> allthemons$cachedStore;

    @Inject(method = "getPokemon", at = @At("HEAD"), cancellable = true)
    private void allthemons$resolveFromCache(CallbackInfoReturnable<Pokemon> cir) {
        MinecraftServer server = DistributionUtilsKt.server();
        // Without a running server, the cache is bypassed and the original getPokemon runs.
        if (server == null) return;

        PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(pcId, server.registryAccess());
        Pokemon cached = allthemons$cachedPokemon == null ? null : allthemons$cachedPokemon.get();
        PCStore cachedStore = allthemons$cachedStore == null ? null : allthemons$cachedStore.get();

        // A changed tetheringId means the Pokemon was untethered or retethered since it was
        // cached, so the stale object is not returned.
        if (cached != null && cachedStore == pc && tetheringId.equals(cached.getTetheringId())) {
            cir.setReturnValue(cached);
            return;
        }

        // getPC is assumed to return a non-null store here. A null result is not cached, so a
        // missing Pokemon is looked up again on every call.
        Pokemon result = pc.get(pokemonId);
        allthemons$cachedPokemon = result == null ? null : new WeakReference<>(result);
        allthemons$cachedStore = result == null ? null : new WeakReference<>(pc);
        cir.setReturnValue(result);
    }
}
