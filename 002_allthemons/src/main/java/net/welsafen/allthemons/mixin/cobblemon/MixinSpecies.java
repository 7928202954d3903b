package net.welsafen.allthemons.mixin.cobblemon;

import com.cobblemon.mod.common.pokemon.Species;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Caches the translated name on each {@link Species} instance, keyed by the
 * identity of {@code name}.
 *
 * The underlying {@link TranslatableContents} is cached rather than the
 * resolved {@link MutableComponent}, so the translation key is still resolved
 * against the current language. On a cache hit a new {@link MutableComponent}
 * wrapping the cached contents is returned, so callers can't mutate a shared
 * component.
 */
@Mixin(Species.class)
public abstract class MixinSpecies {

    @Shadow private String name;

    @Unique private String allthemons$cachedForName;
    @Unique private TranslatableContents allthemons$cachedContents;

    @Inject(method = "getTranslatedName", at = @At("HEAD"), cancellable = true)
    private void allthemons$translatedNameFromCache(CallbackInfoReturnable<MutableComponent> cir) {
        // The cache is keyed by reference equality, so any reassignment of name invalidates it,
        // even to an equal string.
        if (allthemons$cachedContents != null && allthemons$cachedForName == name) {
            cir.setReturnValue(MutableComponent.create(allthemons$cachedContents));
        }
    }

    @Inject(method = "getTranslatedName", at = @At("RETURN"))
    private void allthemons$rememberTranslatedName(CallbackInfoReturnable<MutableComponent> cir) {
        MutableComponent result = cir.getReturnValue();
        // Only translatable results are cached. Any other content type recomputes on every call.
        if (result != null && result.getContents() instanceof TranslatableContents contents) {
            allthemons$cachedContents = contents;
            allthemons$cachedForName = name;
        }
    }
}
