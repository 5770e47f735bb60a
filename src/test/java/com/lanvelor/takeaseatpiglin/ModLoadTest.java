/*
 * Loads the mod as a client and checks two things. A fresh piglin reads the attachment defaults.
 * The gold ingot's Ponder entry holds its three scenes with resolved texts, and the first scene
 * stages a named seated piglin.
 */
package com.lanvelor.takeaseatpiglin;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import java.nio.file.Path;
import java.util.List;

import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModLoadTest {

    @BeforeAll
    static void load() {
        // A client load is what registers the Ponder scenes; ConfigTest shows a dedicated server
        // registers none.
        ModLoader.load(Dist.CLIENT, Path.of("target"));
    }

    @Test
    void modLoadsFromItsTomlAndAFreshPiglinReadsTheDefaults() {
        assertTrue(ModLoader.isLoaded(TakeASeatPiglin.MODID));
        // Never added to a level or seated, so it shows the attachment defaults as built.
        Piglin piglin = new Piglin(EntityType.PIGLIN, new ServerLevel(1));
        assertEquals(-1L, piglin.getData(TakeASeatPiglin.TRADE_COMPLETES_AT));
        assertEquals(Long.MIN_VALUE, piglin.getData(TakeASeatPiglin.TRADE_DEPOT_POS));
        assertEquals(Double.MAX_VALUE, piglin.getData(TakeASeatPiglin.APPROACH_LAST_DIST));
        assertEquals(0.0, piglin.getData(TakeASeatPiglin.APPROACH_OFFSET));
    }

    @Test
    void goldIngotOpensTheThreeScenesWithTheirLangTexts() {
        List<PonderScene> scenes = PonderIndex.getScenes(ResourceLocation.withDefaultNamespace("gold_ingot"));
        assertEquals(List.of("Automated Piglin Bartering", "Reach", "More Piglins, More Trades"),
                scenes.stream().map(PonderScene::getTitle).toList());
        // Seven, five and three texts for the three scenes, in the same order as the titles.
        assertEquals(List.of(7, 5, 3), scenes.stream().map(scene -> scene.getTexts().size()).toList());
        assertEquals("Set a depot within reach.", scenes.get(0).getTexts().get(2).text);
        // A text still holding a key containing .ponder. would mean its lang entry was not
        // resolved.
        assertTrue(scenes.stream().flatMap(scene -> scene.getTexts().stream()).noneMatch(text -> text.text.contains(".ponder.")));
        // The first scene's own level must hold a named piglin riding a seat, the setup a trade
        // needs.
        assertTrue(scenes.get(0).getLevel().getEntities().stream().anyMatch(entity ->
                entity instanceof Piglin piglin && piglin.hasCustomName() && piglin.getVehicle() instanceof SeatEntity));
    }
}
