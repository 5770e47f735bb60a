// Stand-in for Ponder's EntityElement: the kind of scene element that is an entity.
package net.createmod.ponder.api.element;

public interface EntityElement {
}
