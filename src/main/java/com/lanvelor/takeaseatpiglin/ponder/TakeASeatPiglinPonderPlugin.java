/*
 * Tells Ponder which mod id the scenes belong to and registers the three storyboards under the
 * gold ingot item, so pondering a gold ingot offers them in the order added.
 */
package com.lanvelor.takeaseatpiglin.ponder;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

/**
 * Registers the Ponder tutorial for Take a Seat Piglin.
 */
public class TakeASeatPiglinPonderPlugin implements PonderPlugin {

    @Override
    public String getModId() {
        return "take_a_seat_piglin";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // The gold ingot's registered id is looked up from the item registry rather than written
        // out.
        ResourceLocation showcase = BuiltInRegistries.ITEM.getKey(Items.GOLD_INGOT);

        // Each storyboard id here matches the title id that its scene method passes to
        // scene.title.
        helper.forComponents(showcase)
                .addStoryBoard("barter_depot", PonderScenes::barterDepot)
                .addStoryBoard("range", PonderScenes::range)
                .addStoryBoard("many_piglins", PonderScenes::manyPiglins);
    }
}
