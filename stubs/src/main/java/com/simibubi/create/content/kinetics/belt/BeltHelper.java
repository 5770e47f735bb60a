// Stand-in for Create's BeltHelper: belt geometry. Offset 0 is the controller's start edge, counted in blocks along
// the belt; segment i sits at controller + i * direction.
package com.simibubi.create.content.kinetics.belt;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class BeltHelper {
    private static final double BELT_TOP = 13 / 16.0;

    private BeltHelper() {}

    public static BeltBlockEntity getControllerBE(Level level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof BeltBlockEntity segment
                && level.getBlockEntity(segment.controller) instanceof BeltBlockEntity controller) {
            return controller;
        }
        return null;
    }

    public static BlockPos getPositionForOffset(BeltBlockEntity controller, int offset) {
        return controller.getBlockPos().relative(controller.direction, offset);
    }

    public static Vec3 getVectorForOffset(BeltBlockEntity controller, float offset) {
        BlockPos start = controller.getBlockPos();
        double along = offset - 0.5;
        return new Vec3(start.getX() + 0.5 + controller.direction.getStepX() * along, start.getY() + BELT_TOP,
                start.getZ() + 0.5 + controller.direction.getStepZ() * along);
    }
}
