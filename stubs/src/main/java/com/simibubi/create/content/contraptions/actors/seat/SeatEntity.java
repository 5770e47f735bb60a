// Stand-in for Create's SeatEntity: the entity a seated mob rides.
package com.simibubi.create.content.contraptions.actors.seat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SeatEntity extends Entity {
    private static final EntityType<SeatEntity> SEAT = new EntityType<>();

    public SeatEntity(Level level) {
        super(SEAT, level);
    }
}
