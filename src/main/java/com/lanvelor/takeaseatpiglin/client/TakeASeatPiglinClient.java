/*
 * Runs only on the client and, during client setup, registers the Ponder plugin with the Ponder
 * index through enqueueWork, which defers the call to the main thread instead of running it on the
 * parallel setup thread.
 */
package com.lanvelor.takeaseatpiglin.client;

import com.lanvelor.takeaseatpiglin.ponder.TakeASeatPiglinPonderPlugin;

import net.createmod.ponder.foundation.PonderIndex;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = "take_a_seat_piglin", value = Dist.CLIENT)
public final class TakeASeatPiglinClient {

    /**
     * Static holder for the event handler; the private constructor blocks instances.
     */
    private TakeASeatPiglinClient() {}

    @SubscribeEvent
    static void onClientSetup(final FMLClientSetupEvent event) {
        event.enqueueWork(() -> PonderIndex.addPlugin(new TakeASeatPiglinPonderPlugin()));
    }
}
