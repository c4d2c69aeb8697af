/* Stand-in for phys2d (not served by any registry): a list of bodies. */
package net.phys2d.raw;

import java.util.Vector;

public class BodyList {
	Vector bodies = new Vector();

	public void add(Body body) {
		bodies.addElement(body);
	}

	public Body get(int i) {
		return (Body) bodies.elementAt(i);
	}

	public int size() {
		return bodies.size();
	}

	public void clear() {
		bodies.removeAllElements();
	}
}
