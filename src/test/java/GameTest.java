import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// starts HelloMIDlet in headless MicroEmulator on a 240x320 device and drives it as a user
public class GameTest {

	/**
	 * Key codes MicroEmulator passes for the game keys.
	 */
	static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	HelloMIDlet midlet;
	HelloCanvas canvas;

	void start() throws Exception {
		// on a phone each start is a new VM
		GameScore.rs = null;
		// The system class loader lets the casts to HelloMIDlet and HelloCanvas see the classes
		// this test uses.
		Headless.main(new String[] { "--appclassloader", "system",
				"--resizableDevice", "240", "320", "HelloMIDlet" });
		showCanvas();
	}

	void showCanvas() throws Exception {
		midlet = (HelloMIDlet) MIDletBridge.getCurrentMIDlet();
		settle();
		canvas = (HelloCanvas) Display.getDisplay(midlet).getCurrent();
	}

	DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	void key(int key) throws Exception {
		display().keyPressed(key);
		display().keyReleased(key);
		settle();
	}

	void touch(int x, int y) throws Exception {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		settle();
	}

	// waits until the events sent so far are handled (a closed MIDlet handles none)
	void settle() throws Exception {
		// An array, so the anonymous Runnable can set the flag.
		final boolean done[] = new boolean[1];
		try {
			Display.getDisplay(midlet).callSerially(new Runnable() {
				public void run() {
					done[0] = true;
				}
			});
		} catch (NullPointerException closed) {
			return;
		}
		// Gives up silently after 400 × 5 ms = 2 s.
		for (int i = 0; i < 400 && !done[0]; i++) {
			Thread.sleep(5);
		}
	}

	// from the main menu, with the game's own colours, to level 1
	void playLevelOne() throws Exception {
		waitState(canvas.STATE_MENU);
		key(FIRE);
		key(DOWN);
		key(FIRE);
		waitState(canvas.STATE_LEVEL);
		key(FIRE);
		waitState(canvas.STATE_GAME);
	}

	// launches with that power from the keys and waits for the flight to end
	void fly(int power) throws Exception {
		// No timeout: this spins until forceBall reaches that power.
		while (canvas.forceBall != power) {
			Thread.sleep(1);
		}
		key(FIRE);
		while (canvas.currentState == canvas.STATE_GAME) {
			Thread.sleep(50);
		}
	}

	void waitState(int state) throws Exception {
		// Up to 1200 × 50 ms = 60 s before the assertion fails.
		for (int i = 0; i < 1200 && canvas.currentState != state; i++) {
			Thread.sleep(50);
		}
		org.junit.Assert.assertEquals(state, canvas.currentState);
		// a paint of the new screen, where touches are measured
		Thread.sleep(250);
	}
}
