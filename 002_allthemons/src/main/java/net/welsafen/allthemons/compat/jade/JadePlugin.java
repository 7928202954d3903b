/*
 * Hooks this mod's providers into Jade. Common registration binds server data providers to block
 * entity classes, so their appendServerData runs for those entities. Client registration binds
 * tooltip components to block classes and to the Pokémon entity class. Each block provider is
 * registered on both sides as the same INSTANCE, so the keys it writes on the server are the keys
 * its appendTooltip reads.
 */
package net.welsafen.allthemons.compat.jade;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.welsafen.allthemons.common.block.PokemonEggBlock;
import net.welsafen.allthemons.common.block.PokemonEggIncubatorBlock;
import net.welsafen.allthemons.common.block.SoulHeartMechanismBlock;
import net.welsafen.allthemons.common.block.entity.PokemonEggBlockEntity;
import net.welsafen.allthemons.common.block.entity.PokemonEggIncubatorBlockEntity;
import net.welsafen.allthemons.common.block.entity.SoulHeartMechanismBlockEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin("allthemons")
public class JadePlugin implements IWailaPlugin {

    @Override
    public void register(IWailaCommonRegistration reg) {
        reg.registerBlockDataProvider(EggBlockProvider.INSTANCE, PokemonEggBlockEntity.class);
        reg.registerBlockDataProvider(IncubatorProvider.INSTANCE, PokemonEggIncubatorBlockEntity.class);
        reg.registerBlockDataProvider(SoulHeartProvider.INSTANCE, SoulHeartMechanismBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration reg) {
        // The Pokémon provider is registered only on the client, because it implements no server
        // data interface.
        reg.registerEntityComponent(PokemonProvider.INSTANCE, PokemonEntity.class);
        reg.registerBlockComponent(EggBlockProvider.INSTANCE, PokemonEggBlock.class);
        reg.registerBlockComponent(IncubatorProvider.INSTANCE, PokemonEggIncubatorBlock.class);
        reg.registerBlockComponent(SoulHeartProvider.INSTANCE, SoulHeartMechanismBlock.class);
    }
}
