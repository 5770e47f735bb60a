/*
 * Checks that the common config file on disk reaches the mod: it is written into a temporary game
 * directory before the mod loads. A dedicated-server load is also shown to leave Ponder without
 * scenes.
 */
package com.lanvelor.takeaseatpiglin;

import static com.lanvelor.takeaseatpiglin.TestWorld.depot;
import static com.lanvelor.takeaseatpiglin.TestWorld.seatPiglin;
import static com.lanvelor.takeaseatpiglin.TestWorld.tick;
import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.logistics.depot.DepotBlockEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void load() throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        // The path follows NeoForge's config/<modid>-common.toml naming; 99 is the out-of-range
        // radius the test expects to be refused.
        Files.writeString(gameDir.resolve("config/take_a_seat_piglin-common.toml"), "tradeDurationTicks = 40\nradius = 99\n");
        ModLoader.load(Dist.DEDICATED_SERVER, gameDir);
    }

    @Test
    void configSetsTheTradeTimeAndAnOutOfRangeRadiusFallsBackToOne() {
        ServerLevel level = new ServerLevel(1);
        seatPiglin(level, new BlockPos(0, 1, 0), "Barter");
        DepotBlockEntity near = depot(level, new BlockPos(1, 1, 0), 1);
        DepotBlockEntity twoAway = depot(level, new BlockPos(2, 1, 0), 1);
        // 40 ticks still leave the gold and the 41st consumes it, so the 40-tick setting replaces
        // the default.
        tick(level, 40);
        assertEquals(1, near.getHeldItem().getCount());
        tick(level, 1);
        assertTrue(near.getHeldItem().isEmpty());
        // After 141 ticks the depot two blocks away still holds its gold, so the radius is 1, not
        // 99.
        tick(level, 100);
        assertEquals(1, twoAway.getHeldItem().getCount());
    }

    @Test
    void dedicatedServerRegistersNoPonderScenes() {
        assertTrue(PonderIndex.getScenes(ResourceLocation.withDefaultNamespace("gold_ingot")).isEmpty());
    }
}
