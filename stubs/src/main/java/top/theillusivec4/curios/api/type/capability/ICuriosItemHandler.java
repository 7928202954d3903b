// Stand-in for Curios' ICuriosItemHandler (outside mod): only what this project calls.
package top.theillusivec4.curios.api.type.capability;

import com.google.common.collect.Multimap;
import java.util.Map;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    /** The wearer's slot types by identifier. */
    Map<String, ICurioStacksHandler> getCurios();

    /** Adds slot-count modifiers (keyed by slot identifier) that are not saved. */
    void addTransientSlotModifiers(Multimap<String, AttributeModifier> modifiers);

    void removeSlotModifiers(Multimap<String, AttributeModifier> modifiers);
}
