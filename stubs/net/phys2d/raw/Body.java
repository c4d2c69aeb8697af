/* Stand-in for phys2d (not served by any registry): a named body of the World, simulated by a dyn4j body. */
package net.phys2d.raw;

import net.phys2d.math.ROVector2f;
import net.phys2d.math.Vector2f;
import net.phys2d.raw.shapes.Shape;
import org.dyn4j.geometry.Convex;
import org.dyn4j.geometry.MassType;
import org.dyn4j.geometry.Transform;
import org.dyn4j.geometry.Vector2;

public class Body {
	org.dyn4j.dynamics.Body body = new org.dyn4j.dynamics.Body();
	String name;
	Shape shape;
	boolean moveable = true;
	boolean rotatable = true;

	public Body(String name, Shape shape, float mass) {
		this.name = name;
		this.shape = shape;
		Convex convex = shape.createConvex();
		body.addFixture(convex, mass / convex.getArea());
		body.setUserData(this);
		updateMass();
	}

	void updateMass() {
		if (!moveable) {
			body.setMass(MassType.INFINITE);
		} else if (!rotatable) {
			body.setMass(MassType.FIXED_ANGULAR_VELOCITY);
		} else {
			body.setMass(MassType.NORMAL);
		}
	}

	public String getName() {
		return name;
	}

	public Shape getShape() {
		return shape;
	}

	public void setPosition(float x, float y) {
		body.getTransform().setTranslation(x, y);
	}

	public ROVector2f getPosition() {
		return position(body.getTransform());
	}

	// where the body was before the last step
	public ROVector2f getLastPosition() {
		return position(body.getPreviousTransform());
	}

	ROVector2f position(Transform t) {
		return new Vector2f((float) t.getTranslationX(), (float) t
				.getTranslationY());
	}

	public float getRotation() {
		return (float) body.getTransform().getRotationAngle();
	}

	public void adjustRotation(float angle) {
		body.rotateAboutCenter(angle);
	}

	public void adjustAngularVelocity(float delta) {
		body.setAngularVelocity(body.getAngularVelocity() + delta);
	}

	// acts on the next step of the world
	public void addForce(Vector2f force) {
		body.applyForce(new Vector2(force.x, force.y));
	}

	public void setGravityEffected(boolean gravity) {
		body.setGravityScale(gravity ? 1 : 0);
	}

	public void setFriction(float friction) {
		body.getFixture(0).setFriction(friction);
	}

	public void setDamping(float damping) {
		body.setLinearDamping(damping);
	}

	public void setMoveable(boolean moveable) {
		this.moveable = moveable;
		updateMass();
	}

	public void setRotatable(boolean rotatable) {
		this.rotatable = rotatable;
		updateMass();
	}
}
