/*
 * Presents a machine's four socket slots as a container that writes its contents back to the block
 * entity's socket storage. The constructor fills the slots from stored MachineSocketData under a
 * loading flag, so that loading does not trigger a save. After that, each change copies the slots
 * into storage and passes an IGNITION change on to blaze-burner fuel handling. It also marks the
 * block entity, syncs the data, and refreshes shared members.
 */
package com.jalvedex.apokinetics.content.socket;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MachineSocketContainer extends SimpleContainer {

    /**
     * Always four slots are shown; the config decides how many of them are active.
     */
    public static final int VISUAL_SOCKET_COUNT = 4;

    private final BlockEntity blockEntity;
    private boolean loadingFromBlockEntity = false;

    public MachineSocketContainer(BlockEntity blockEntity) {
        super(VISUAL_SOCKET_COUNT);
        this.blockEntity = blockEntity;

        if (blockEntity != null) {
            MachineSocketData data = MachineSocketStorage.get(blockEntity);
            // Storage is resized to four before indexing, so get(i) below stays within range even
            // if older data holds fewer entries.
            data.resize(VISUAL_SOCKET_COUNT);

            ItemStack[] savedSockets = new ItemStack[VISUAL_SOCKET_COUNT];
            for (int i = 0; i < VISUAL_SOCKET_COUNT; i++) {
                savedSockets[i] = normalizeSocketStack(data.gems().get(i));
            }

            // While the flag is set, any m_6596_ call made by these slot writes skips
            // saveToBlockEntity. The finally block clears the flag even if a write throws.
            loadingFromBlockEntity = true;
            try {
                for (int i = 0; i < m_6643_(); i++) {
                    super.m_6836_(i, savedSockets[i]);
                }
            } finally {
                loadingFromBlockEntity = false;
            }
        }
    }

    /**
     * Used when no block or state is known: the default count, limited by the global cap.
     */
    public static int socketCount() {
        return Math.min(AKConfig.DEFAULT_SOCKET_COUNT.get(), AKConfig.GLOBAL_SOCKET_CAP.get());
    }

    public static int socketCount(BlockEntity blockEntity) {
        if (blockEntity == null) return socketCount();
        return socketCount(blockEntity.m_58900_());
    }

    /**
     * The block's registry id selects the per-machine config count. A machine disabled in config
     * has 0 sockets.
     */
    public static int socketCount(BlockState state) {
        if (state == null) return socketCount();

        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        if (!AKConfig.isMachineEnabled(id)) return 0;
        return AKConfig.socketCount(id);
    }

    public static int activeSocketCount(BlockEntity blockEntity) {
        // Clamps the configured count to between 0 and 4, so a configured 6 gives 4 active sockets
        // and -1 gives 0.
        return Math.max(0, Math.min(socketCount(blockEntity), VISUAL_SOCKET_COUNT));
    }

    public static int activeSocketCount(BlockState state) {
        return Math.max(0, Math.min(socketCount(state), VISUAL_SOCKET_COUNT));
    }

    public int activeSocketCount() {
        return activeSocketCount(blockEntity);
    }

    @Override
    public int m_6893_() {
        return 1;
    }

    @Override
    public void m_6596_() {
        if (!loadingFromBlockEntity && blockEntity != null) {
            saveToBlockEntity();
        }
        super.m_6596_();
    }

    private void saveToBlockEntity() {
        // The IGNITION bonus is read before the slots are copied and again after, so a blaze
        // burner can adjust by the difference. Moving this read below the copy would make both
        // readings equal.
        double previousIgnitionBonus = MachineGemEffects.bonus(blockEntity, MachineGem.IGNITION);
        MachineSocketData data = MachineSocketStorage.get(blockEntity);
        data.resize(VISUAL_SOCKET_COUNT);

        for (int i = 0; i < m_6643_(); i++) {
            data.gems().set(i, normalizeSocketStack(m_8020_(i)));
        }

        double currentIgnitionBonus = MachineGemEffects.bonus(blockEntity, MachineGem.IGNITION);
        if (blockEntity instanceof BlazeBurnerFuelExtension burner) {
            burner.apokinetics$changeIgnitionBonus(previousIgnitionBonus, currentIgnitionBonus);
        }

        blockEntity.m_6596_();
        syncSocketData();
        MachineSocketRefresh.refreshSharedMembers(blockEntity);
    }

    private void syncSocketData() {
        Level level = blockEntity.m_58904_();
        // The sync is skipped when there is no level or when the level's f_46443_ flag is set.
        if (level == null || level.f_46443_) return;

        MachineSocketStorage.sync(blockEntity);
    }

    private static ItemStack normalizeSocketStack(ItemStack stack) {
        // Null or m_41619_ stacks become ItemStack.f_41583_, so storage never holds null. Every
        // other stack is stored as its m_255036_(1) result.
        return stack == null || stack.m_41619_() ? ItemStack.f_41583_ : stack.m_255036_(1);
    }
}
