// Stand-in for Create's BeltBlockEntity: a belt segment; the controller holds the inventory, moved at a signed speed in
// blocks per tick.
package com.simibubi.create.content.kinetics.belt;

import com.simibubi.create.content.kinetics.belt.transport.BeltInventory;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BeltBlockEntity extends BlockEntity {
    public int beltLength;
    final BlockPos controller;
    final Direction direction;
    private final float speed;
    private final BeltInventory inventory;

    private BeltBlockEntity(BlockPos pos, BlockPos controller, Direction direction, int beltLength, float speed) {
        super(pos);
        this.controller = controller;
        this.direction = direction;
        this.beltLength = beltLength;
        this.speed = speed;
        this.inventory = pos.equals(controller) ? new BeltInventory(this) : null;
    }

    /** Lays a belt of the given length from the controller at start; returns the controller. */
    public static BeltBlockEntity lay(Level level, BlockPos start, Direction direction, int length, float speed) {
        for (int i = 0; i < length; i++) {
            level.setBlockEntity(new BeltBlockEntity(start.relative(direction, i), start, direction, length, speed));
        }
        return (BeltBlockEntity) level.getBlockEntity(start);
    }

    public BeltInventory getInventory() {
        return inventory;
    }

    public float getDirectionAwareBeltMovementSpeed() {
        return speed;
    }

    public void notifyUpdate() {
    }

    @Override
    public void tick() {
        if (inventory != null) {
            inventory.tick();
        }
    }
}
