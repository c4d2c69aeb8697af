/* Stand-in for phys2d (not served by any registry): a line from (x1, y1) to (x2, y2). */
package net.phys2d.raw.shapes;

import net.phys2d.math.ROVector2f;
import org.dyn4j.geometry.Convex;
import org.dyn4j.geometry.Segment;
import org.dyn4j.geometry.Vector2;

public class Line implements Shape {
	float x1, y1, x2, y2;

	public Line(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public float getX1() {
		return x1;
	}

	public float getY1() {
		return y1;
	}

	public float getX2() {
		return x2;
	}

	public float getY2() {
		return y2;
	}

	// the line rotated, then moved to that position
	public Line getPositionedLine(ROVector2f position, float rotation) {
		float cos = (float) Math.cos(rotation);
		float sin = (float) Math.sin(rotation);
		return new Line(position.getX() + x1 * cos - y1 * sin, position.getY()
				+ x1 * sin + y1 * cos, position.getX() + x2 * cos - y2 * sin,
				position.getY() + x2 * sin + y2 * cos);
	}

	public Convex createConvex() {
		return new Segment(new Vector2(x1, y1), new Vector2(x2, y2));
	}
}
