// Stand-in for Apotheosis's SocketedGems (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket;

import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemInstance;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;

/** The gems in an item's sockets; each event goes to every valid gem. */
public record SocketedGems(List<GemInstance> gems) {
    public static final SocketedGems EMPTY = new SocketedGems(List.of());

    public int size() {
        return gems.size();
    }

    public GemInstance get(int socket) {
        return gems.get(socket);
    }

    public Stream<GemInstance> stream() {
        return gems.stream();
    }

    public Stream<GemInstance> streamValidGems() {
        return gems.stream().filter(GemInstance::isValid);
    }

    public void doPostAttack(LivingEntity user, Entity target) {
        streamValidGems().forEach(g -> g.doPostAttack(user, target));
    }

    public void doPostHurt(LivingEntity user, Entity attacker) {
        streamValidGems().forEach(g -> g.doPostHurt(user, attacker));
    }

    public void onArrowFired(LivingEntity user, AbstractArrow arrow) {
        streamValidGems().forEach(g -> g.onArrowFired(user, arrow));
    }

    /** The first gem result that is not null. */
    public InteractionResult onItemUse(UseOnContext ctx) {
        for (GemInstance g : gems) {
            if (!g.isValid()) continue;
            InteractionResult r = g.onItemUse(ctx);
            if (r != null) return r;
        }
        return null;
    }

    public float onShieldBlock(LivingEntity entity, DamageSource source, float amount) {
        float blocked = amount;
        for (GemInstance g : gems) if (g.isValid()) blocked = g.onShieldBlock(entity, source, blocked);
        return blocked;
    }

    public void onBlockBreak(Player player, LevelAccessor world, BlockPos pos, BlockState state) {
        streamValidGems().forEach(g -> g.onBlockBreak(player, world, pos, state));
    }

    public float onHurt(DamageSource src, LivingEntity entity, float amount) {
        float a = amount;
        for (GemInstance g : gems) if (g.isValid()) a = g.onHurt(src, entity, a);
        return a;
    }

    public void modifyLoot(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        streamValidGems().forEach(g -> g.modifyLoot(loot, ctx));
    }
}
