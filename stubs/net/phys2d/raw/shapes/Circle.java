/* Stand-in for phys2d (not served by any registry): a circle around its centre. */
package net.phys2d.raw.shapes;

import org.dyn4j.geometry.Convex;

public class Circle implements Shape {
	float radius;

	public Circle(float radius) {
		this.radius = radius;
	}

	public float getRadius() {
		return radius;
	}

	public Convex createConvex() {
		return new org.dyn4j.geometry.Circle(radius);
	}
}
