// Stand-in for Minecraft's Mob (host program): only what this project calls.
package net.minecraft.world.entity;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/** A living entity with AI; the stand-in keeps whether AI runs and how it was spawned. */
public class Mob extends LivingEntity {
    /** How the mob came into the world; NeoForge code assigns it directly. */
    @Nullable
    public MobSpawnType spawnType;
    private boolean noAi;
    /** Equipment slots whose item always drops on death (as for items the mob picked up). */
    private final Set<EquipmentSlot> guaranteedDrops = EnumSet.noneOf(EquipmentSlot.class);

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Nullable
    public MobSpawnType getSpawnType() {
        return spawnType;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    /** Called once when the mob is spawned; records the spawn type. */
    @Nullable
    public SpawnGroupData finalizeSpawn(LevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
            @Nullable SpawnGroupData groupData) {
        // Only records the spawn type. Minecraft's Mob also adds a random follow-range bonus and
        // may make the mob left-handed.
        this.spawnType = spawnType;
        return groupData;
    }

    public void setGuaranteedDrop(EquipmentSlot slot) {
        guaranteedDrops.add(slot);
    }

    /** Drops the items of its guaranteed slots. */
    @Override
    protected void dropCustomDeathLoot(DamageSource source, List<ItemEntity> drops) {
        for (EquipmentSlot slot : guaranteedDrops) {
            ItemStack stack = getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            drops.add(new ItemEntity(level(), getX(), getY(), getZ(), stack.copy()));
            setItemSlot(slot, ItemStack.EMPTY);
        }
    }
}
