// Stand-in for Curios' CuriosInventory (outside mod): only what this project calls.
// The wearer's curio slot types by id.
package top.theillusivec4.curios.common;

import com.google.common.collect.Multimap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class CuriosInventory implements ICuriosItemHandler {
    private final Map<String, CurioStacksHandler> curios = new LinkedHashMap<>();

    /** Gives the wearer a slot type (the host sets up the slot types its test wearers have). */
    public CurioStacksHandler addSlotType(String identifier, int size) {
        return curios.computeIfAbsent(identifier, id -> new CurioStacksHandler(size));
    }

    @Override
    public Map<String, ICurioStacksHandler> getCurios() { return Collections.unmodifiableMap(curios); }

    @Override
    public void addTransientSlotModifiers(Multimap<String, AttributeModifier> modifiers) {
        modifiers.forEach((id, modifier) -> {
            CurioStacksHandler handler = curios.get(id);
            if (handler != null) handler.addModifier(modifier);
        });
    }

    @Override
    public void removeSlotModifiers(Multimap<String, AttributeModifier> modifiers) {
        modifiers.forEach((id, modifier) -> {
            CurioStacksHandler handler = curios.get(id);
            if (handler != null) handler.removeModifier(modifier);
        });
    }
}
