// Stand-in for Cobbleworkers' CobbleworkersInventoryUtils (outside mod): only what this project calls.
package accieo.cobbleworkers.utilities;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Putting what a Pokémon carries into containers near its pasture. */
public class CobbleworkersInventoryUtils {
    public static final CobbleworkersInventoryUtils INSTANCE = new CobbleworkersInventoryUtils();
    public static final int SEARCH_RADIUS = 8;

    /**
     * Puts the Pokémon's held items into the nearest container around the pasture that takes them.
     * Containers that took nothing are remembered as failed; what is left stays held.
     */
    public void handleDepositing(Level level, BlockPos pasturePos, PokemonEntity pokemonEntity, List<ItemStack> items,
                                 Map<UUID, Set<BlockPos>> failedDepositLocations, Map<UUID, List<ItemStack>> heldItemsByPokemon) {
        UUID id = pokemonEntity.getPokemon().getUuid();
        Set<BlockPos> failed = failedDepositLocations.computeIfAbsent(id, k -> new HashSet<>());
        List<ItemStack> remaining = new ArrayList<>();
        for (ItemStack s : items) remaining.add(s.copy());
        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) for (int dy = -SEARCH_RADIUS; dy <= SEARCH_RADIUS; dy++) for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
            if (remaining.isEmpty()) break;
            BlockPos p = pasturePos.offset(dx, dy, dz);
            if (failed.contains(p) || !(level.getBlockEntity(p) instanceof Container c)) continue;
            boolean any = false;
            for (ItemStack s : remaining) any |= insert(c, s);
            remaining.removeIf(ItemStack::isEmpty);
            if (!any) failed.add(p);
        }
        if (remaining.isEmpty()) heldItemsByPokemon.remove(id);
        else heldItemsByPokemon.put(id, remaining);
    }

    private static boolean insert(Container c, ItemStack stack) {
        int before = stack.getCount();
        for (int i = 0; i < c.getContainerSize() && !stack.isEmpty(); i++) {
            ItemStack in = c.getItem(i);
            if (in.isEmpty()) {
                c.setItem(i, stack.copy());
                stack.setCount(0);
            } else if (ItemStack.isSameItemSameTags(in, stack) && in.getCount() < in.getMaxStackSize()) {
                int move = Math.min(stack.getCount(), in.getMaxStackSize() - in.getCount());
                in.grow(move);
                stack.shrink(move);
            }
        }
        if (stack.getCount() != before) c.setChanged();
        return stack.getCount() != before;
    }
}
