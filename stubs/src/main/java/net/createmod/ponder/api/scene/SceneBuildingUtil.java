// Stand-in for Ponder's SceneBuildingUtil: block selections and points in a scene.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class SceneBuildingUtil {
    private final SelectionUtil select = new SelectionUtil();
    private final VectorUtil vector = new VectorUtil();

    public SelectionUtil select() {
        return select;
    }

    public VectorUtil vector() {
        return vector;
    }

    public record Selection(BlockPos from, BlockPos to) {
    }

    public static class SelectionUtil {
        public Selection position(BlockPos pos) {
            return new Selection(pos, pos);
        }

        public Selection fromTo(BlockPos from, BlockPos to) {
            return new Selection(from, to);
        }
    }

    public static class VectorUtil {
        public Vec3 centerOf(BlockPos pos) {
            return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        }

        public Vec3 topOf(BlockPos pos) {
            return new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        }
    }
}
