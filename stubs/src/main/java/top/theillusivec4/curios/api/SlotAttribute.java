// Stand-in for Curios' SlotAttribute (outside mod): only what this project calls.
// A pseudo-attribute whose modifiers change the number of slots of one curio slot type.
package top.theillusivec4.curios.api;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class SlotAttribute extends Attribute {
    private static final Map<String, SlotAttribute> BY_ID = new HashMap<>();

    private final String identifier;

    private SlotAttribute(String identifier) {
        this.identifier = identifier;
    }

    public static SlotAttribute getOrCreate(String identifier) {
        return BY_ID.computeIfAbsent(identifier, SlotAttribute::new);
    }

    public String getIdentifier() { return identifier; }
}
