/*
 * Starts the game once: the first startApp builds the canvas, shows it and runs it on its own
 * thread; later calls do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class HelloMIDlet extends MIDlet {

	HelloCanvas canvas;

	public void startApp() {
		if (canvas == null) {
			canvas = new HelloCanvas(this);
			Display.getDisplay(this).setCurrent(canvas);
			// the game loop
			new Thread(canvas).start();
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
}
