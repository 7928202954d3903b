// Stand-in for Minecraft's AgeableMob (host program): only what this project calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A mob that grows up: negative age is a baby. */
public class AgeableMob extends Mob {
    private int age;

    public AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isBaby() {
        return age < 0;
    }
}
