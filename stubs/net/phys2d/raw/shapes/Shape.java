/* Stand-in for phys2d (not served by any registry): the shape of a body, as dyn4j takes it. */
package net.phys2d.raw.shapes;

import org.dyn4j.geometry.Convex;

public interface Shape {
	public Convex createConvex();
}
