// Stand-in for Create's DepotBlockEntity: one held item, and an output that processing results go to.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.BehaviourType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class DepotBlockEntity extends BlockEntity {
    private final List<ItemStack> output = new ArrayList<>();
    private final TransportedItemStackHandlerBehaviour handler = new TransportedItemStackHandlerBehaviour(this::process);
    private ItemStack heldItem = ItemStack.EMPTY;

    public DepotBlockEntity(BlockPos pos) {
        super(pos);
    }

    public ItemStack getHeldItem() {
        return heldItem;
    }

    public void setHeldItem(ItemStack stack) {
        heldItem = stack;
    }

    public List<ItemStack> getOutput() {
        return output;
    }

    /**
     * Does nothing in this stub; in Create it marks the block entity changed and sends its data to
     * clients.
     */
    public void notifyUpdate() {
    }

    @SuppressWarnings("unchecked")
    public <T> T getBehaviour(BehaviourType<T> type) {
        return type == TransportedItemStackHandlerBehaviour.TYPE ? (T) handler : null;
    }

    private void process(Function<TransportedItemStack, TransportedResult> processFunction) {
        if (heldItem.isEmpty()) {
            return;
        }
        TransportedResult result = processFunction.apply(new TransportedItemStack(heldItem));
        if (!result.doesNothing()) {
            heldItem = ItemStack.EMPTY;
            result.outputs().forEach(out -> output.add(out.stack));
        }
    }
}
