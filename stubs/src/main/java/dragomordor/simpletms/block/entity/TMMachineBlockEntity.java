// Stand-in for SimpleTMs' TMMachineBlockEntity (outside mod): only what this project calls.
package dragomordor.simpletms.block.entity;

import dragomordor.simpletms.item.custom.MoveLearnItem;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Stores TMs and TRs as counts per move. */
public class TMMachineBlockEntity extends BlockEntity {
    /** Most TMs, and separately TRs, kept of one move. */
    public static final int MAX_PER_MOVE = 64;
    private final Map<String, StoredMoveData> storedMoves = new LinkedHashMap<>();

    public TMMachineBlockEntity(BlockPos pos, BlockState state) {
        super(SimpleTMsBlockEntities.INSTANCE.getTM_MACHINE().get(), pos, state);
    }

    public Map<String, StoredMoveData> getStoredQuantities() {
        return storedMoves;
    }

    public boolean canAddMore(String moveName, boolean isTR) {
        StoredMoveData d = storedMoves.get(moveName);
        int have = d == null ? 0 : isTR ? d.getTrCount() : d.getTmCount();
        return have < MAX_PER_MOVE;
    }

    /** Stores one item of the stack if it is a TM/TR with room; returns what is left of the stack. */
    public ItemStack tryInsert(ItemStack stack) {
        if (!(stack.getItem() instanceof MoveLearnItem item) || !canAddMore(item.getMoveName$common(), item.isTR$common())) return stack;
        StoredMoveData d = storedMoves.computeIfAbsent(item.getMoveName$common(), k -> new StoredMoveData(0, 0));
        if (item.isTR$common()) d.trCount++; else d.tmCount++;
        setChanged();
        ItemStack rest = stack.copy();
        rest.shrink(1);
        return rest;
    }

    /** Removes up to amount TRs (or TMs) of a move; returns how many were removed. */
    public int removeMove(String moveName, boolean isTR, int amount) {
        StoredMoveData d = storedMoves.get(moveName);
        if (d == null || amount <= 0) return 0;
        int removed;
        if (isTR) { removed = Math.min(amount, d.trCount); d.trCount -= removed; }
        else { removed = Math.min(amount, d.tmCount); d.tmCount -= removed; }
        if (d.tmCount == 0 && d.trCount == 0) storedMoves.remove(moveName);
        if (removed > 0) setChanged();
        return removed;
    }

    public static class StoredMoveData {
        private int tmCount;
        private int trCount;

        public StoredMoveData(int tmCount, int trCount) {
            this.tmCount = tmCount;
            this.trCount = trCount;
        }

        public int getTmCount() { return tmCount; }
        public int getTrCount() { return trCount; }
    }
}
