// Stand-in for Create's TransportedItemStackHandlerBehaviour: lets other code process the items a block entity holds.
package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public class TransportedItemStackHandlerBehaviour {
    public static final BehaviourType<TransportedItemStackHandlerBehaviour> TYPE = new BehaviourType<>();

    private final Consumer<Function<TransportedItemStack, TransportedResult>> processing;

    public TransportedItemStackHandlerBehaviour(Consumer<Function<TransportedItemStack, TransportedResult>> processing) {
        this.processing = processing;
    }

    public void handleProcessingOnAllItems(Function<TransportedItemStack, TransportedResult> processFunction) {
        processing.accept(processFunction);
    }

    /** The key a block entity's behaviour is looked up by. */
    public static final class BehaviourType<T> {
    }

    /** What happens to one processed item: nothing (null outputs), removal (no outputs) or conversion. */
    public record TransportedResult(List<TransportedItemStack> outputs) {

        public static TransportedResult doNothing() {
            return new TransportedResult(null);
        }

        public static TransportedResult removeItem() {
            return new TransportedResult(List.of());
        }

        public static TransportedResult convertTo(List<TransportedItemStack> outputs) {
            return new TransportedResult(outputs);
        }

        public boolean doesNothing() {
            return outputs == null;
        }
    }
}
