// Stand-in for Minecraft's Items: the items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item GOLD_INGOT = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("gold_ingot"));
    public static final Item ENDER_PEARL = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("ender_pearl"));

    private Items() {}
}
