/* Stand-in for phys2d (not served by any registry): told of each collision in a World. */
package net.phys2d.raw;

public interface CollisionListener {
	public void collisionOccured(CollisionEvent event);
}
