// Stand-in for Minecraft's LootContextParamSets: the parameter sets the mod rolls with.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParamSets {
    public static final ParamSet PIGLIN_BARTER = new ParamSet();

    private LootContextParamSets() {}

    public static final class ParamSet {
    }
}
