/*
 * Hides the species name of Pokémon the player has not yet recorded in the Pokédex from Jade
 * entity tooltips. It reads Jade's object name elements. When the config disallows names for
 * unknown Pokémon and the client Pokédex knowledge for that species is NONE, it swaps the name for
 * "???".
 */
package net.welsafen.allthemons.compat.jade;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.IElement;
import snownee.jade.impl.ui.TextElement;

public class PokemonProvider implements IEntityComponentProvider {

    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("allthemons", "pokemon");

    static final PokemonProvider INSTANCE = new PokemonProvider();

    @Override
    public void appendTooltip(ITooltip tooltip, EntityAccessor entityAccessor, IPluginConfig iPluginConfig) {
        List<IElement> name = tooltip.get(ResourceLocation.parse("jade:object_name"));
        // When there is no name element, there is nothing to hide, so the tooltip is left as it
        // is.
        if (!name.isEmpty()) {
            if (!Cobblemon.config.getDisplayNameForUnknownPokemon() && entityAccessor.getEntity() instanceof PokemonEntity pokemonEntity) {
                if (CobblemonClient.INSTANCE.getClientPokedexData().getKnowledgeForSpecies(pokemonEntity.getPokemon().getSpecies().getResourceIdentifier()) == PokedexEntryProgress.NONE) {
                    // The old name is removed before the replacement goes in at index 0, so the
                    // tooltip never shows both.
                    tooltip.remove(ResourceLocation.parse("jade:object_name"));
                    // If the first name element is not a TextElement, the name is still removed
                    // but no "???" is added.
                    if (name.getFirst() instanceof TextElement textElement) {
                        var el = new TextElement(Component.literal("???").withStyle(ChatFormatting.WHITE));
                        // Copying the alignment, translation, tag and size keeps the placeholder
                        // in the same place and style as the name it replaces.
                        el.align(textElement.getAlignment())
                                .translate(textElement.getTranslation())
                                .tag(textElement.getTag())
                                .size(textElement.getSize());
                        tooltip.add(0, el);
                    }
                }
            }
        }
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }
}
