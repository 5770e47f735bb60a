// Stand-in for Minecraft's Piglin: the living-entity parts the mod and its scenes touch; body and head turns and AI
// are not simulated.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Piglin extends Entity {
    public float yBodyRotO;
    public float yHeadRotO;
    private boolean baby;

    public Piglin(EntityType<? extends Piglin> type, Level level) {
        super(type, level);
    }

    public double getEyeY() {
        return getY() + (baby ? 0.97 : 1.79);
    }

    public void setYBodyRot(float yBodyRot) {
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public boolean isBaby() {
        return baby;
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }

    public void setNoAi(boolean noAi) {
    }
}
