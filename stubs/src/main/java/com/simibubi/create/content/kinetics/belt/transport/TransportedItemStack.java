// Stand-in for Create's TransportedItemStack: a stack on a belt or depot, its offset along the belt and its locks.
package com.simibubi.create.content.kinetics.belt.transport;

import net.minecraft.world.item.ItemStack;

public class TransportedItemStack {
    public ItemStack stack;
    public float beltPosition;
    public boolean locked;
    public boolean lockedExternally;

    public TransportedItemStack(ItemStack stack) {
        this.stack = stack;
    }

    public TransportedItemStack copy() {
        TransportedItemStack copy = new TransportedItemStack(stack.copy());
        copy.beltPosition = beltPosition;
        copy.locked = locked;
        copy.lockedExternally = lockedExternally;
        return copy;
    }

    @Override
    public String toString() {
        return String.format("%s at %.2f%s", stack, beltPosition, locked ? " (locked)" : "");
    }
}
