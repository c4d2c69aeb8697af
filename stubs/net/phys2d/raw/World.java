/* Stand-in for phys2d (not served by any registry): the bodies, simulated by dyn4j in the game's pixel units. */
package net.phys2d.raw;

import java.util.Vector;

import net.phys2d.math.Vector2f;
import net.phys2d.raw.strategies.QuadSpaceStrategy;
import org.dyn4j.dynamics.ContinuousDetectionMode;
import org.dyn4j.dynamics.Settings;
import org.dyn4j.dynamics.contact.Contact;
import org.dyn4j.world.ContactCollisionData;
import org.dyn4j.world.listener.ContactListenerAdapter;

public class World {
	org.dyn4j.world.World world = new org.dyn4j.world.World();
	Vector bodies = new Vector();
	Vector listeners = new Vector();
	Vector events = new Vector();

	public World(Vector2f gravity, int iterations, QuadSpaceStrategy strategy) {
		world.setGravity(gravity.x, gravity.y);
		Settings settings = world.getSettings();
		// speeds are in pixels: no cap on a step, no body put to sleep
		settings.setMaximumTranslation(Double.MAX_VALUE);
		settings.setMaximumRotation(Double.MAX_VALUE);
		settings.setAtRestDetectionEnabled(false);
		settings.setContinuousDetectionMode(ContinuousDetectionMode.ALL);
		settings.setVelocityConstraintSolverIterations(iterations);
		world.addContactListener(new ContactListenerAdapter() {
			public void begin(ContactCollisionData data, Contact contact) {
				Body a = (Body) data.getBody1().getUserData();
				Body b = (Body) data.getBody2().getUserData();
				if (bodies.indexOf(a) < bodies.indexOf(b)) {
					events.addElement(new CollisionEvent(a, b));
				} else {
					events.addElement(new CollisionEvent(b, a));
				}
			}
		});
	}

	public void add(Body body) {
		bodies.addElement(body);
		world.addBody(body.body);
	}

	public void remove(Body body) {
		bodies.removeElement(body);
		world.removeBody(body.body);
	}

	public void addListener(CollisionListener listener) {
		listeners.addElement(listener);
	}

	// one step of 1/60 s; collisions are told after it, so that a listener may remove bodies
	public void step() {
		world.step(1);
		for (int i = 0; i < events.size(); i++) {
			for (int j = 0; j < listeners.size(); j++) {
				((CollisionListener) listeners.elementAt(j))
						.collisionOccured((CollisionEvent) events.elementAt(i));
			}
		}
		events.removeAllElements();
	}
}
