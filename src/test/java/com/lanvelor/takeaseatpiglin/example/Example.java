package com.lanvelor.takeaseatpiglin.example;

import static com.lanvelor.takeaseatpiglin.TestWorld.depot;
import static com.lanvelor.takeaseatpiglin.TestWorld.seatPiglin;
import static com.lanvelor.takeaseatpiglin.TestWorld.tick;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;

import java.nio.file.Path;

import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** Does the game's part: loads the mod, builds a small world, ticks it, opens the gold ingot's Ponder entry. */
public final class Example {

    public static void main(String[] args) {
        ModLoader.load(Dist.CLIENT, Path.of("."));
        ServerLevel level = new ServerLevel(42L);

        // A seated piglin with a depot one block east holding one gold ingot.
        seatPiglin(level, new BlockPos(0, 1, 0), "Barter");
        DepotBlockEntity depot = depot(level, new BlockPos(1, 1, 0), 1);

        // A second seated piglin beside a five-block belt that carries one gold ingot past it.
        seatPiglin(level, new BlockPos(0, 1, 10), "Trade");
        BeltBlockEntity belt = BeltBlockEntity.lay(level, new BlockPos(-2, 1, 11), Direction.EAST, 5, 0.05f);
        belt.getInventory().addItem(new TransportedItemStack(new ItemStack(Items.GOLD_INGOT)));

        tick(level, 200);
        System.out.println("After 200 ticks the depot's output holds " + depot.getOutput()
                + " and the belt carries " + belt.getInventory().getTransportedItems());

        for (PonderScene scene : PonderIndex.getScenes(ResourceLocation.withDefaultNamespace("gold_ingot"))) {
            System.out.println();
            System.out.println("Ponder scene " + scene.getId() + ": " + scene.getTitle());
            scene.getTexts().forEach(text -> System.out.println("  " + text));
        }
    }
}
