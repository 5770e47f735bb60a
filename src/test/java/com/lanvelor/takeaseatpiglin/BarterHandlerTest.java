/*
 * Drives bartering through the level's tick loop: each test seats piglins with TestWorld, puts
 * gold on depots or belts, ticks, then checks held items, outputs and the attachments left on the
 * piglins. Under the default config a trade is still pending after 120 ticks and done after 121.
 * JUnit builds a new instance per test, so each test starts from its own level.
 */
package com.lanvelor.takeaseatpiglin;

import static com.lanvelor.takeaseatpiglin.TestWorld.depot;
import static com.lanvelor.takeaseatpiglin.TestWorld.seatPiglin;
import static com.lanvelor.takeaseatpiglin.TestWorld.tick;
import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BarterHandlerTest {
    private static final BlockPos SEAT = new BlockPos(0, 1, 0);
    private static final BlockPos EAST = new BlockPos(1, 1, 0);

    private final ServerLevel level = new ServerLevel(1);

    @BeforeAll
    static void load() {
        ModLoader.load(Dist.DEDICATED_SERVER, Path.of("target"));
    }

    @Test
    void depotGoldTurnsIntoOneRollOfTheModsTableAfterTheTradeTime() throws IOException {
        seatPiglin(level, SEAT, "Barter");
        DepotBlockEntity depot = depot(level, EAST, 1);
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        tick(level, 120);
        assertEquals(1, depot.getHeldItem().getCount());
        tick(level, 1);
        System.setOut(console);
        assertTrue(depot.getHeldItem().isEmpty());
        assertEquals(1, depot.getOutput().size());
        String table = new String(getClass().getResourceAsStream(
                "/data/take_a_seat_piglin/loot_table/gameplay/bartering.json").readAllBytes());
        // The quotes make the output's id match a whole JSON string, not part of a longer id.
        assertTrue(table.contains('"' + BuiltInRegistries.ITEM.getKey(depot.getOutput().get(0).getItem()).toString() + '"'));
        // (?s) lets .* cross line breaks, and the three names must print in this order.
        assertTrue(printed.toString().matches("(?s).*admiring_item.*wax_on.*happy_villager.*"), printed.toString());
    }

    @Test
    void babiesUnnamedOrStandingPiglinsAndStacksOfTwoDoNotTrade() {
        // Setups 0 to 3 each break one condition: a baby, no name, off the seat, two ingots. After
        // 121 ticks, one past a trade, the count must be as placed.
        for (int setup = 0; setup < 4; setup++) {
            ServerLevel level = new ServerLevel(1);
            Piglin piglin = seatPiglin(level, SEAT, setup == 1 ? null : "Barter");
            piglin.setBaby(setup == 0);
            if (setup == 2) {
                piglin.stopRiding();
            }
            DepotBlockEntity depot = depot(level, EAST, setup == 3 ? 2 : 1);
            tick(level, 121);
            assertEquals(setup == 3 ? 2 : 1, depot.getHeldItem().getCount(), "setup " + setup);
        }
    }

    @Test
    void tradeIsCancelledWhenTheGoldGoesOrThePiglinLeavesItsSeat() {
        Piglin piglin = seatPiglin(level, SEAT, "Barter");
        DepotBlockEntity depot = depot(level, EAST, 1);
        tick(level, 60);
        // Taking the gold midway resets the trade to -1 within a tick; new gold then needs a full
        // fresh trade.
        depot.setHeldItem(ItemStack.EMPTY);
        tick(level, 1);
        assertEquals(-1L, piglin.getData(TakeASeatPiglin.TRADE_COMPLETES_AT));
        depot.setHeldItem(new ItemStack(Items.GOLD_INGOT));
        tick(level, 121);
        assertTrue(depot.getHeldItem().isEmpty());

        depot.setHeldItem(new ItemStack(Items.GOLD_INGOT));
        tick(level, 60);
        piglin.stopRiding();
        tick(level, 1);
        assertEquals(-1L, piglin.getData(TakeASeatPiglin.TRADE_COMPLETES_AT));
    }

    @Test
    void aGoldBlockUnderTheSeatWidensTheReach() {
        seatPiglin(level, SEAT, "Barter");
        // Sits two blocks straight above the depot, nearer than Barter, yet the first assert shows
        // it cannot take it.
        seatPiglin(level, new BlockPos(3, 3, 0), "Above"); // closer, out of its reach
        DepotBlockEntity threeAway = depot(level, new BlockPos(3, 1, 0), 1);
        tick(level, 121);
        assertEquals(1, threeAway.getHeldItem().getCount());
        // With gold under its seat Barter reaches three blocks east and wins the depot, so
        // nearness only counts among piglins in reach.
        level.setBlockAndUpdate(SEAT.below(), Blocks.GOLD_BLOCK.defaultBlockState());
        tick(level, 121);
        assertTrue(threeAway.getHeldItem().isEmpty());
    }

    @Test
    void eachDepotGoesToItsNearestPiglinAloneAndDepotsClearInParallel() {
        // Only Far gets the gold block, so both reach the shared depot, 3 blocks from Far and 1
        // from Near; Near alone claims it.
        level.setBlockAndUpdate(SEAT.below(), Blocks.GOLD_BLOCK.defaultBlockState());
        Piglin far = seatPiglin(level, SEAT, "Far");
        Piglin near = seatPiglin(level, new BlockPos(4, 1, 0), "Near");
        DepotBlockEntity shared = depot(level, new BlockPos(3, 1, 0), 1);
        tick(level, 2);
        assertEquals(-1L, far.getData(TakeASeatPiglin.TRADE_COMPLETES_AT));
        assertEquals(shared.getBlockPos().asLong(), near.getData(TakeASeatPiglin.TRADE_DEPOT_POS));
        // One block east of Far and three from Near, so only Far can take it; both clearing in the
        // same 121 ticks shows the trades run at once.
        DepotBlockEntity own = depot(level, EAST, 1);
        tick(level, 121);
        assertTrue(shared.getHeldItem().isEmpty() && own.getHeldItem().isEmpty());
    }

    @Test
    void beltGoldIsStoppedNearThePiglinTradedInPlaceAndTheLootMovesOn() {
        seatPiglin(level, SEAT, "Barter");
        // Offset o lies at x o − 2 on this belt, so the piglin's x 0.5 is offset 2.5. At 0.05 a
        // tick the gold gets there from 1.0 in 30 of the 40 ticks, and 0.06 allows about one
        // tick's travel.
        BeltBlockEntity belt = belt(-2, 1, 0.05f);
        TransportedItemStack gold = put(belt, Items.GOLD_INGOT, 1.0f);
        TransportedItemStack behind = put(belt, Items.ENDER_PEARL, 0.0f);
        tick(level, 40);
        assertTrue(gold.locked && Math.abs(gold.beltPosition - 2.5f) < 0.06f, gold.toString());
        assertTrue(behind.beltPosition <= gold.beltPosition - 0.99f, behind.toString());
        tick(level, 120);
        TransportedItemStack loot = belt.getInventory().getTransportedItems().get(0);
        assertTrue(!loot.stack.is(Items.GOLD_INGOT) && !loot.locked);
        float tradedAt = loot.beltPosition;
        // Ten ticks at 0.05 cover 0.5 blocks, so more than 0.4 shows the loot moves again.
        tick(level, 10);
        assertTrue(loot.beltPosition > tradedAt + 0.4f);
    }

    @Test
    void beltGoldIsLockedAtOnceOnAStoppedOrTooFastBeltOrWhenAboutToLeaveTheCube() {
        seatPiglin(level, SEAT, "Barter");
        // Stopped, with an item ahead in reach.
        BeltBlockEntity stopped = belt(-2, 1, 0f);
        TransportedItemStack gold = put(stopped, Items.GOLD_INGOT, 1.2f);
        put(stopped, Items.ENDER_PEARL, 2.5f);
        tick(level, 1);
        assertTrue(gold.locked);

        // Too fast for the 3-block cube: locked where first seen.
        seatPiglin(level, new BlockPos(0, 1, 10), "Fast");
        // Offset o lies at x o − 3 here. At 0.6 a tick the gold passes 0.6, 1.2, 1.8 and 2.4, and
        // 2.4, at x −0.6, is the first inside blocks −1 to 1 around the seat.
        TransportedItemStack fast = put(belt(-3, 11, 0.6f), Items.GOLD_INGOT, 0f);
        tick(level, 6);
        assertTrue(fast.locked && Math.abs(fast.beltPosition - 2.4f) < 0.01f, fast.toString());

        // One step from leaving the cube.
        seatPiglin(level, new BlockPos(0, 1, 20), "Late");
        // Offset 3.9 is x 1.9, already past the stop at 2.5 and a tenth of a block from the cube's
        // east face.
        TransportedItemStack leaving = put(belt(-2, 21, 0.05f), Items.GOLD_INGOT, 3.9f);
        tick(level, 1);
        assertTrue(leaving.locked, leaving.toString());
    }

    private BeltBlockEntity belt(int startX, int z, float speed) {
        return BeltBlockEntity.lay(level, new BlockPos(startX, 1, z), Direction.EAST, 8, speed);
    }

    private static TransportedItemStack put(BeltBlockEntity belt, Item item, float offset) {
        TransportedItemStack stack = new TransportedItemStack(new ItemStack(item));
        stack.beltPosition = offset;
        belt.getInventory().addItem(stack);
        return stack;
    }
}
