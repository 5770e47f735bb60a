// Stand-in for Ponder's PonderPlugin: a mod's entry point into Ponder.
package net.createmod.ponder.api.registration;

import net.minecraft.resources.ResourceLocation;

public interface PonderPlugin {
    String getModId();

    void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper);
}
