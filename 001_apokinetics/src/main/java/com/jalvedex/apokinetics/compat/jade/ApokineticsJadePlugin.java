/*
 * Registers four Jade providers: three are offered every block entity and block, and one is
 * offered players. Each provider is registered twice, as a common data provider and as a client
 * component, using the same INSTANCE.
 */
package com.jalvedex.apokinetics.compat.jade;

import com.jalvedex.apokinetics.Apokinetics;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public class ApokineticsJadePlugin implements IWailaPlugin {

    /**
     * Keys built in the mod's namespace; they are public and not used inside this class.
     */
    public static final ResourceLocation SOCKETS = Apokinetics.loc("machine_sockets");
    public static final ResourceLocation TABLE = Apokinetics.loc("apokinetic_table");
    public static final ResourceLocation KINETIC_PYLON = Apokinetics.loc("kinetic_pylon");
    public static final ResourceLocation KINETIC_PYLON_PLAYER = Apokinetics.loc("kinetic_pylon_player");

    @Override
    public void register(IWailaCommonRegistration registration) {
        // Using BlockEntity.class means each of these providers is called for any block entity,
        // not only the mod's own.
        registration.registerBlockDataProvider(MachineSocketJadeProvider.INSTANCE, BlockEntity.class);
        registration.registerBlockDataProvider(ApokineticTableJadeProvider.INSTANCE, BlockEntity.class);
        registration.registerBlockDataProvider(KineticPylonJadeProvider.INSTANCE, BlockEntity.class);
        // Player is the only entity type registered.
        registration.registerEntityDataProvider(KineticPylonPlayerJadeProvider.INSTANCE, Player.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // These mirror the common registrations one for one, with Block in place of BlockEntity.
        registration.registerBlockComponent(MachineSocketJadeProvider.INSTANCE, Block.class);
        registration.registerBlockComponent(ApokineticTableJadeProvider.INSTANCE, Block.class);
        registration.registerBlockComponent(KineticPylonJadeProvider.INSTANCE, Block.class);
        registration.registerEntityComponent(KineticPylonPlayerJadeProvider.INSTANCE, Player.class);
    }
}
