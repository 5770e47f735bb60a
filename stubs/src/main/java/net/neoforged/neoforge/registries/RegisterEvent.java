// Stand-in for NeoForge's RegisterEvent: posted once on each mod bus; deferred registers bind their holders on it.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
}
