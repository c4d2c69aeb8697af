/* Stand-in for phys2d (not served by any registry): its maths for CLDC. */
package net.phys2d.raw;

public class mMath {
	public static double atan(double a) {
		return Math.atan(a);
	}
}
