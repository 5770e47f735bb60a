// Stand-in for Minecraft's Registries: the registry keys the mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

public final class Registries {
    public static final ResourceKey<Registry<LootTable>> LOOT_TABLE =
            ResourceKey.create(null, ResourceLocation.withDefaultNamespace("loot_table"));

    private Registries() {}
}
