// Stand-in for SimpleTMs' MoveLearnItem (outside mod): only what this project calls.
package dragomordor.simpletms.item.custom;

import net.minecraft.world.item.Item;

/** A TM (reusable) or TR (single use) teaching one move. */
public class MoveLearnItem extends Item {
    private final String moveName;
    private final boolean isTR;

    public MoveLearnItem(String moveName, boolean isTR, Item.Properties properties) {
        super(properties);
        this.moveName = moveName;
        this.isTR = isTR;
    }

    public String getMoveName$common() { return moveName; }
    public boolean isTR$common() { return isTR; }
}
