// Stand-in for Minecraft's BuiltInRegistries: the item registry, where any item id resolves to an item of that id.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(id -> new Item());

    private BuiltInRegistries() {}
}
