/* Stand-in for phys2d (not served by any registry): a box around its centre. */
package net.phys2d.raw.shapes;

import net.phys2d.math.ROVector2f;
import net.phys2d.math.Vector2f;
import org.dyn4j.geometry.Convex;
import org.dyn4j.geometry.Rectangle;

public class Box implements Shape {
	float width;
	float height;

	public Box(float width, float height) {
		this.width = width;
		this.height = height;
	}

	// the four corners of the box at that position and rotation
	public Vector2f[] getPoints(ROVector2f position, float rotation) {
		float cos = (float) Math.cos(rotation);
		float sin = (float) Math.sin(rotation);
		float x[] = { -width / 2, width / 2, width / 2, -width / 2 };
		float y[] = { -height / 2, -height / 2, height / 2, height / 2 };
		Vector2f points[] = new Vector2f[4];
		for (int i = 0; i < 4; i++) {
			points[i] = new Vector2f(position.getX() + x[i] * cos - y[i] * sin,
					position.getY() + x[i] * sin + y[i] * cos);
		}
		return points;
	}

	public Convex createConvex() {
		return new Rectangle(width, height);
	}
}
