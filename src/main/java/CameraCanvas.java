/*
 * Shows the camera's live picture full screen, takes one snapshot when the user presses 5, presses
 * fire or touches anywhere, and passes it to HelloCanvas as its face image. StartPlayer must run
 * before takePicture, because only StartPlayer sets player and videoControl. If the camera cannot
 * be opened, StartPlayer switches straight back to HelloCanvas. takePicture sets HelloCanvas's
 * state to STATE_CHANGECOLOR_PROCESSING, and run sets it to STATE_LEVEL once processImages has
 * returned on a separate thread.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.midlet.MIDlet;

public class CameraCanvas extends Canvas implements Runnable {

	MIDlet midlet;
	HelloCanvas helloCanvas;
	Player player;
	VideoControl videoControl;

	CameraCanvas(MIDlet mid, HelloCanvas hc) {
		midlet = mid;
		helloCanvas = hc;
		setFullScreenMode(true);
	}

	void StartPlayer() {
		try {
			player = Manager.createPlayer("capture://video");
			player.realize();
			videoControl = (VideoControl) player.getControl("VideoControl");
			// USE_DIRECT_VIDEO draws the video over this canvas, so paint only needs to clear the
			// area beneath it.
			videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
			videoControl.setVisible(true);
			player.start();
		} catch (Exception e) {
			// no camera: back to the game in its own colours
			e.printStackTrace();
			Display.getDisplay(midlet).setCurrent(helloCanvas);
		}
	}

	protected void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	protected void keyPressed(int key) {
		if (key == Canvas.KEY_NUM5 || getGameAction(key) == Canvas.FIRE) {
			takePicture();
		}
	}

	protected void pointerPressed(int x, int y) {
		takePicture();
	}

	void takePicture() {
		try {
			// Passing null asks for the default snapshot format. If this step or decoding fails,
			// setFace is skipped, but the player is still closed and the game goes on.
			byte photo[] = videoControl.getSnapshot(null);
			helloCanvas.setFace(Image.createImage(photo, 0, photo.length));
		} catch (Exception e) {
			e.printStackTrace();
		}
		player.close();
		// The state is set before the thread starts, so HelloCanvas is already in the processing
		// state when it is shown and when processImages begins.
		helloCanvas.currentState = helloCanvas.STATE_CHANGECOLOR_PROCESSING;
		Display.getDisplay(midlet).setCurrent(helloCanvas);
		new Thread(this).start();
	}

	// recolours while HelloCanvas shows "Processing..."
	public void run() {
		helloCanvas.processImages();
		helloCanvas.currentState = helloCanvas.STATE_LEVEL;
	}
}
