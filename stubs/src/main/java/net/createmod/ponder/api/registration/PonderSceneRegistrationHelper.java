// Stand-in for Ponder's PonderSceneRegistrationHelper: files storyboards under the component whose entry shows them.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.createmod.ponder.foundation.PonderScene;

public class PonderSceneRegistrationHelper<T> {
    private final String modId;
    private final Map<T, List<Supplier<PonderScene>>> storyBoards = new HashMap<>();

    public PonderSceneRegistrationHelper(String modId) {
        this.modId = modId;
    }

    public MultiSceneBuilder forComponents(T component) {
        return new MultiSceneBuilder(storyBoards.computeIfAbsent(component, key -> new ArrayList<>()));
    }

    public List<PonderScene> buildScenes(T component) {
        return storyBoards.getOrDefault(component, List.of()).stream().map(Supplier::get).toList();
    }

    public class MultiSceneBuilder {
        private final List<Supplier<PonderScene>> filed;

        MultiSceneBuilder(List<Supplier<PonderScene>> filed) {
            this.filed = filed;
        }

        /** The schematic (assets/<modid>/ponder/<name>.nbt) is engine scene data: the stand-in scene starts empty. */
        public MultiSceneBuilder addStoryBoard(String schematicPath, PonderStoryBoard storyBoard) {
            filed.add(() -> PonderScene.build(modId, storyBoard));
            return this;
        }
    }
}
