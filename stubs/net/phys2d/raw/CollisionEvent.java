/* Stand-in for phys2d (not served by any registry): two bodies that touched, A the one added to the world first. */
package net.phys2d.raw;

public class CollisionEvent {
	Body bodyA;
	Body bodyB;

	CollisionEvent(Body a, Body b) {
		bodyA = a;
		bodyB = b;
	}

	public Body getBodyA() {
		return bodyA;
	}

	public Body getBodyB() {
		return bodyB;
	}
}
