// Stand-in for Minecraft's EntityType: the kind an entity is made as.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.piglin.Piglin;

public final class EntityType<T extends Entity> {
    public static final EntityType<Piglin> PIGLIN = new EntityType<>();
}
