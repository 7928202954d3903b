// Stand-in for Apotheosis's PotionAffix (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.affix.effect;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class PotionAffix {
    /** When an effect is applied, and to whom. */
    public enum Target {
        ATTACK_SELF("attack_self"), ATTACK_TARGET("attack_target"), HURT_SELF("hurt_self"), HURT_ATTACKER("hurt_attacker"),
        BREAK_SELF("break_self"), ARROW_SELF("arrow_self"), ARROW_TARGET("arrow_target"), BLOCK_SELF("block_self"),
        BLOCK_ATTACKER("block_attacker");

        private final String id;

        Target(String id) {
            this.id = id;
        }

        public String getId() { return id; }

        public MutableComponent toComponent(Object... args) {
            return Component.translatable("affix.apotheosis.target." + id, args);
        }
    }
}
