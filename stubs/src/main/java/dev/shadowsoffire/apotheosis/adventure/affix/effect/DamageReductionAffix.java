// Stand-in for Apotheosis's DamageReductionAffix (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.affix.effect;

import java.util.function.Predicate;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;

public class DamageReductionAffix {
    /** Kinds of damage a reduction applies to. */
    public enum DamageType {
        /** Damage that is not magic. */
        PHYSICAL("physical", s -> !s.m_269533_(DamageTypeTags.f_268490_)),
        /** Damage in the magic tag. */
        MAGIC("magic", s -> s.m_269533_(DamageTypeTags.f_268490_)),
        ALL("all", s -> true);

        private final String id;
        private final Predicate<DamageSource> predicate;

        DamageType(String id, Predicate<DamageSource> predicate) {
            this.id = id;
            this.predicate = predicate;
        }

        public String getId() { return id; }
        public boolean test(DamageSource source) { return predicate.test(source); }
    }
}
