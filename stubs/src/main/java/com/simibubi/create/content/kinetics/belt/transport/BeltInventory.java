// Stand-in for Create's BeltInventory: each tick unlocked items move by the belt's speed, queue behind the item ahead
// and leave the belt past its end.
package com.simibubi.create.content.kinetics.belt.transport;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

public class BeltInventory {
    private static final float ITEM_SPACING = 1.0f;

    private final BeltBlockEntity belt;
    private final List<TransportedItemStack> items = new ArrayList<>();

    public BeltInventory(BeltBlockEntity belt) {
        this.belt = belt;
    }

    public List<TransportedItemStack> getTransportedItems() {
        return items;
    }

    public void addItem(TransportedItemStack item) {
        items.add(item);
    }

    /** A converted item is replaced by its outputs, unlocked, where it was. */
    public void applyToEachWithin(float position, float maxDistanceToPosition,
                                  Function<TransportedItemStack, TransportedResult> processFunction) {
        for (TransportedItemStack item : List.copyOf(items)) {
            if (Math.abs(item.beltPosition - position) >= maxDistanceToPosition) {
                continue;
            }
            TransportedResult result = processFunction.apply(item);
            if (result.doesNothing()) {
                continue;
            }
            int index = items.indexOf(item);
            items.remove(index);
            for (TransportedItemStack out : result.outputs()) {
                out.beltPosition = item.beltPosition;
                out.locked = false;
                out.lockedExternally = false;
                items.add(index++, out);
            }
        }
    }

    public void tick() {
        float speed = belt.getDirectionAwareBeltMovementSpeed();
        float sign = speed >= 0 ? 1 : -1;
        // Front items move first.
        items.sort(Comparator.comparingDouble(item -> -sign * item.beltPosition));
        TransportedItemStack ahead = null;
        for (Iterator<TransportedItemStack> it = items.iterator(); it.hasNext(); ) {
            TransportedItemStack item = it.next();
            if (!item.locked) {
                float travel = speed * sign;
                if (ahead != null) {
                    travel = Math.max(0, Math.min(travel, (ahead.beltPosition - item.beltPosition) * sign - ITEM_SPACING));
                }
                item.beltPosition += travel * sign;
                // An item past either end is removed and lost in this stub; Create's belt instead
                // hands it to what lies beyond the end or drops it into the world.
                if (item.beltPosition > belt.beltLength || item.beltPosition < 0) {
                    it.remove();
                    continue;
                }
            }
            ahead = item;
        }
    }
}
