// Stand-in for Minecraft's DamageSources (host program): only what this project calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

/** Makes damage sources from the level's damage type registry (vanilla types are put in first). */
public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registries) {
        this.damageTypes = registries.registryOrThrow(Registries.DAMAGE_TYPE);
        DamageTypes.bootstrap(damageTypes);
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(damageTypes.getHolderOrThrow(key));
    }

    public DamageSource generic() {
        return source(DamageTypes.GENERIC);
    }

    public DamageSource m_269264_() {
        return generic();
    }

    /** A player's hit: the player is both the direct and the causing entity. */
    public DamageSource playerAttack(net.minecraft.world.entity.player.Player player) {
        return new DamageSource(damageTypes.getHolderOrThrow(DamageTypes.PLAYER_ATTACK), player);
    }

    public DamageSource fellOutOfWorld() {
        return source(DamageTypes.FELL_OUT_OF_WORLD);
    }
}
