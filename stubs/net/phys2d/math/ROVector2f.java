/* Stand-in for phys2d (not served by any registry): a vector that is only read. */
package net.phys2d.math;

public interface ROVector2f {
	public float getX();

	public float getY();
}
