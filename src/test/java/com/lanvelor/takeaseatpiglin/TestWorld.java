/*
 * Static helpers that the tests and the example use to place a seated piglin or a gold-holding
 * depot in a level, and to run the level for a number of ticks.
 */
package com.lanvelor.takeaseatpiglin;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Builds what a player would: seated piglins and depots with gold. */
public final class TestWorld {

    private TestWorld() {}

    /** A null name leaves the piglin unnamed. */
    public static Piglin seatPiglin(ServerLevel level, BlockPos seatPos, String name) {
        SeatEntity seat = new SeatEntity(level);
        // Centred in x and z on the seat block, at the block's floor height.
        seat.setPos(seatPos.getX() + 0.5, seatPos.getY(), seatPos.getZ() + 0.5);
        level.addFreshEntity(seat);
        Piglin piglin = new Piglin(EntityType.PIGLIN, level);
        if (name != null) {
            piglin.setCustomName(Component.literal(name));
        }
        // The piglin mounts before it is added to the level; true forces the mount.
        piglin.startRiding(seat, true);
        level.addFreshEntity(piglin);
        return piglin;
    }

    public static DepotBlockEntity depot(ServerLevel level, BlockPos pos, int gold) {
        DepotBlockEntity depot = new DepotBlockEntity(pos);
        level.setBlockEntity(depot);
        // The count is used as given, so passing 2 builds the two-ingot stack that must not trade.
        depot.setHeldItem(new ItemStack(Items.GOLD_INGOT, gold));
        return depot;
    }

    /**
     * One level.tick per game tick, so counts such as 121 in the tests are game ticks.
     */
    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
