// Stand-in for Jade's WailaRegistrar (outside mod): only what this project calls.
// What the host needs to run the mods' Jade plugins. It finds @WailaPlugin classes, calls register and
// registerClient, keeps the providers by target class, and builds a target's server data and tooltip
// the way Jade does: server data providers first, then the object name line, then the component
// providers.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.impl.ui.TextElement;

public class WailaRegistrar implements IWailaCommonRegistration, IWailaClientRegistration {
    public static final ResourceLocation OBJECT_NAME = new ResourceLocation("jade", "object_name");

    public record Entry<P>(P provider, Class<?> target) {}

    public final List<IWailaPlugin> plugins = new ArrayList<>();
    public final List<Entry<IServerDataProvider<BlockAccessor>>> blockDataProviders = new ArrayList<>();
    public final List<Entry<IServerDataProvider<EntityAccessor>>> entityDataProviders = new ArrayList<>();
    public final List<Entry<IBlockComponentProvider>> blockComponents = new ArrayList<>();
    public final List<Entry<IEntityComponentProvider>> entityComponents = new ArrayList<>();
    private final IPluginConfig config = new IPluginConfig() {};

    /** Instantiates the @WailaPlugin IWailaPlugin classes among the given ones and runs them. */
    public static WailaRegistrar load(Collection<Class<?>> classes, boolean client) throws ReflectiveOperationException {
        WailaRegistrar registrar = new WailaRegistrar();
        for (Class<?> c : classes) {
            // The annotation's value, the required mod id, is not read here, so every annotated
            // plugin runs, whereas Jade skips a plugin whose mod is not loaded.
            if (c.isAnnotationPresent(WailaPlugin.class) && IWailaPlugin.class.isAssignableFrom(c)) {
                registrar.plugins.add((IWailaPlugin) c.getDeclaredConstructor().newInstance());
            }
        }
        for (IWailaPlugin plugin : registrar.plugins) plugin.register(registrar);
        if (client) for (IWailaPlugin plugin : registrar.plugins) plugin.registerClient(registrar);
        return registrar;
    }

    @Override
    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends BlockEntity> target) {
        blockDataProviders.add(new Entry<>(provider, target));
    }

    @Override
    public void registerEntityDataProvider(IServerDataProvider<EntityAccessor> provider, Class<? extends Entity> target) {
        entityDataProviders.add(new Entry<>(provider, target));
    }

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> target) {
        blockComponents.add(new Entry<>(provider, target));
    }

    @Override
    public void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> target) {
        entityComponents.add(new Entry<>(provider, target));
    }

    /** The tooltip Jade shows for a looked-at block. */
    public Tooltip blockTooltip(Level level, Player player, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        CompoundTag data = new CompoundTag();
        BlockAccessor serverSide = new BlockAccessor(level, player, data, pos, state, blockEntity);
        if (blockEntity != null) {
            // Server data providers run within this call, on the caller's thread, and fill a fresh
            // tag each time; Jade instead has the server write this tag and send it to the client
            // over the network.
            for (Entry<IServerDataProvider<BlockAccessor>> e : blockDataProviders) {
                if (e.target().isInstance(blockEntity)) e.provider().appendServerData(data, serverSide);
            }
        }
        Tooltip tooltip = new Tooltip();
        tooltip.add(0, new TextElement(state.getBlock().getName()).tag(OBJECT_NAME));
        for (Entry<IBlockComponentProvider> e : blockComponents) {
            if (e.target().isInstance(state.getBlock())) e.provider().appendTooltip(tooltip, serverSide, config);
        }
        return tooltip;
    }

    /** The tooltip Jade shows for a looked-at entity. */
    public Tooltip entityTooltip(Level level, Player player, Entity entity) {
        CompoundTag data = new CompoundTag();
        EntityAccessor accessor = new EntityAccessor(level, player, data, entity);
        for (Entry<IServerDataProvider<EntityAccessor>> e : entityDataProviders) {
            if (e.target().isInstance(entity)) e.provider().appendServerData(data, accessor);
        }
        Tooltip tooltip = new Tooltip();
        tooltip.add(0, new TextElement(entity.getDisplayName()).tag(OBJECT_NAME));
        for (Entry<IEntityComponentProvider> e : entityComponents) {
            if (e.target().isInstance(entity)) e.provider().appendTooltip(tooltip, accessor, config);
        }
        return tooltip;
    }
}
