// Stand-in for Ponder's PonderIndex: the plugins added, and the scenes a component's entry opens.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

public final class PonderIndex {
    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();

    private PonderIndex() {}

    public static synchronized void addPlugin(PonderPlugin plugin) {
        PLUGINS.add(plugin);
    }

    /** Registers every plugin's scenes and builds those filed under the component, as opening its entry does. */
    public static synchronized List<PonderScene> getScenes(ResourceLocation component) {
        List<PonderScene> scenes = new ArrayList<>();
        for (PonderPlugin plugin : PLUGINS) {
            PonderSceneRegistrationHelper<ResourceLocation> helper = new PonderSceneRegistrationHelper<>(plugin.getModId());
            plugin.registerScenes(helper);
            scenes.addAll(helper.buildScenes(component));
        }
        return scenes;
    }
}
