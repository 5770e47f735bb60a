// Stand-in for Minecraft's LootContextParams: the loot parameters the mod passes.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.entity.Entity;

public final class LootContextParams {
    public static final Param<Entity> THIS_ENTITY = new Param<>();

    private LootContextParams() {}

    public static final class Param<T> {
    }
}
