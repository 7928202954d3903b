// Stand-in for JEI's ITooltipBuilder (outside mod): only what this project calls.
package mezz.jei.api.gui.builder;

import net.minecraft.network.chat.Component;

public interface ITooltipBuilder {
    void add(Component line);
}
