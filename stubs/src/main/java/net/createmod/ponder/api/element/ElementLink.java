// Stand-in for Ponder's ElementLink: a handle on an element a scene created, for later instructions.
package net.createmod.ponder.api.element;

public final class ElementLink<T> {
}
