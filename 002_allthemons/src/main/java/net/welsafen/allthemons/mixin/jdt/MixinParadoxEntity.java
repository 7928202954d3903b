/*
 * Replaces the entity discard inside the paradox entity's item absorption with a check that can
 * turn an absorbed Pokemon into a paradox form. The paradox must be at full radius, and the
 * Pokemon must be player-owned and holding a Pikastar chunk. The owner's dimension then picks a
 * species pool. If the species is in that pool, the Pokemon leaves the party, the paradox
 * collapses, and a visual lightning bolt and the mapped Pokemon spawn at its block position. The
 * shadowed members expose the radius, the max radius and collapse.
 */
package net.welsafen.allthemons.mixin.jdt;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.direwolf20.justdirethings.common.entities.ParadoxEntity;
import com.thevortex.allthemodium.reference.Reference;

import java.util.Map;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.util.MonUtil;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ParadoxEntity.class)
public abstract class MixinParadoxEntity extends Entity {
    /**
     * Present only so the class compiles against Entity's constructor.
     */
    public MixinParadoxEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Shadow private int maxRadius;

    @Shadow protected abstract void collapse();

    @Shadow public abstract int getRadius();

    @SuppressWarnings("DataFlowIssue")
    @Redirect(
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;discard()V"
            ),
            method = "handleItemAbsorption"
    )
    private void spawnParadoxPokemon(LivingEntity entity) {
        // A paradox smaller than its max radius only discards what it absorbs.
        if(getRadius() == maxRadius) {
            if(entity instanceof PokemonEntity pokemonEntity) {
                if(pokemonEntity.getPokemon().getHeldItem$common().is(AllTheMonsRegistrator.PIKASTAR_CHUNK.get())) {
                    String monName = pokemonEntity.getPokemon().getSpecies().getResourceIdentifier().getPath();
                    // The owner player is required because the pool is chosen from the owner's
                    // dimension, not the paradox's level.
                    if(pokemonEntity.getPokemon().isPlayerOwned() && pokemonEntity.getPokemon().getOwnerPlayer() != null) {
                        Map<String, String> pool = null;
                        if(pokemonEntity.getPokemon().getOwnerPlayer().level().dimension().equals(Reference.THE_OTHER)) {
                            pool = MonUtil.ancientParadoxMons();
                        } else if(pokemonEntity.getPokemon().getOwnerPlayer().level().dimension().equals(Reference.THE_BEYOND)) {
                            pool = MonUtil.futureParadoxMons();
                        }
                        // The pool stays null outside THE_OTHER and THE_BEYOND. It maps the
                        // species path to the species to spawn, so an unmapped species is only
                        // discarded.
                        if(pool != null && pool.containsKey(monName)) {
                            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(pokemonEntity.getPokemon().getOwnerPlayer());
                            // The Pokemon is taken out of the owner's party before spawning, so
                            // the owner does not keep both Pokemon.
                            party.remove(pokemonEntity.getPokemon());
                            collapse();
                            if(level() instanceof ServerLevel level) {
                                LightningBolt lightningbolt = EntityType.LIGHTNING_BOLT.create(level);
                                if (lightningbolt != null) {
                                    lightningbolt.moveTo(Vec3.atBottomCenterOf(blockPosition()));
                                    // A visual-only bolt shows the strike without setting fires or
                                    // dealing damage.
                                    lightningbolt.setVisualOnly(true);
                                    level.addFreshEntity(lightningbolt);
                                }
                                // If the owner is not a ServerPlayer, null is passed as the owner
                                // to spawnPokemon.
                                ServerPlayer owner = pokemonEntity.getPokemon().getOwnerPlayer() instanceof ServerPlayer sp ? sp : null;
                                // nextInt(45, 70) gives a level from 45 to 69 inclusive.
                                MonUtil.spawnPokemon(
                                        level,
                                        blockPosition(),
                                        pool.get(monName),
                                        level.random.nextInt(45, 70),
                                        owner
                                );
                            }
                        }
                    }
                }
            }
        }
        // Runs on every path, so the absorbed entity is discarded whether or not a transformation
        // happened.
        entity.discard();
    }
}
