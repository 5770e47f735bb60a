// Stand-in for Minecraft's Blocks: the blocks the mod names.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block GOLD_BLOCK = new Block();

    private Blocks() {}
}
