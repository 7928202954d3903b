// Stand-in for Apotheosis's GemClass (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/** A named group of loot categories a gem bonus applies to. */
public record GemClass(String key, Set<LootCategory> types) {
    public static final Codec<GemClass> CODEC = RecordCodecBuilder.create(inst -> inst.group(
        Codec.STRING.fieldOf("key").forGetter(GemClass::key),
        LootCategory.CODEC.listOf().<Set<LootCategory>>xmap(LinkedHashSet::new, ArrayList::new).fieldOf("types").forGetter(GemClass::types)
    ).apply(inst, GemClass::new));

    public boolean contains(LootCategory category) {
        return types.contains(category);
    }
}
