// Stand-in for Ponder's SceneBuilder: records the scene's title and texts; entity and block instructions run for real
// against the scene's level. Camera, idles and effects are not rendered, so they record nothing.
package net.createmod.ponder.api.scene;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes.SimpleParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SceneBuilder {
    private final PonderScene scene;
    private final WorldInstructions world = new WorldInstructions();
    private final OverlayInstructions overlay = new OverlayInstructions();
    private final EffectInstructions effects = new EffectInstructions();

    public SceneBuilder(PonderScene scene) {
        this.scene = scene;
    }

    /**
     * Only the id reaches the scene and the title text is dropped; in Ponder the text is also
     * registered as the default English title for that id.
     */
    public void title(String sceneId, String title) {
        scene.setTitle(sceneId);
    }

    public void configureBasePlate(int xOffset, int zOffset, int basePlateSize) {
    }

    public void showBasePlate() {
    }

    public void idle(int ticks) {
    }

    public void markAsFinished() {
    }

    public WorldInstructions world() {
        return world;
    }

    public OverlayInstructions overlay() {
        return overlay;
    }

    public EffectInstructions effects() {
        return effects;
    }

    public class WorldInstructions {
        private final Map<ElementLink<EntityElement>, Entity> entities = new HashMap<>();

        public void showSection(SceneBuildingUtil.Selection selection, Direction fadeInDirection) {
        }

        public ElementLink<EntityElement> createEntity(Function<Level, Entity> factory) {
            Entity entity = factory.apply(scene.getLevel());
            scene.getLevel().addFreshEntity(entity);
            ElementLink<EntityElement> link = new ElementLink<>();
            entities.put(link, entity);
            return link;
        }

        public void modifyEntity(ElementLink<EntityElement> link, Consumer<Entity> modifier) {
            modifier.accept(entities.get(link));
        }

        public <T> void modifyBlockEntity(BlockPos pos, Class<T> type, Consumer<T> modifier) {
            if (type.isInstance(scene.getLevel().getBlockEntity(pos))) {
                modifier.accept(type.cast(scene.getLevel().getBlockEntity(pos)));
            }
        }

        public void setBlock(BlockPos pos, BlockState state, boolean spawnParticles) {
            scene.getLevel().setBlockAndUpdate(pos, state);
        }
    }

    public class OverlayInstructions {
        public TextElementBuilder showText(int duration) {
            return new TextElementBuilder(duration);
        }
    }

    public class TextElementBuilder {
        private final int duration;
        private PonderScene.Text text;

        TextElementBuilder(int duration) {
            this.duration = duration;
        }

        /**
         * The default text is dropped here; Ponder registers it as the default English text for
         * the element's lang key.
         */
        public TextElementBuilder text(String defaultText) {
            text = scene.addText(duration);
            return this;
        }

        public TextElementBuilder attachKeyFrame() {
            text.keyFrame = true;
            return this;
        }

        public TextElementBuilder pointAt(Vec3 target) {
            return this;
        }

        public TextElementBuilder placeNearTarget() {
            return this;
        }
    }

    public class EffectInstructions {
        public void indicateSuccess(BlockPos pos) {
        }

        public SimpleParticleType simpleParticleEmitter(SimpleParticleType type, Vec3 motion) {
            return type;
        }

        public void emitParticles(Vec3 location, SimpleParticleType emitter, float amountPerCycle, int cycles) {
        }
    }
}
