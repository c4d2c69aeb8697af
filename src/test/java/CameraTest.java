/*
 * Tests the camera branch of the colour choice. Each photo is written to target/photo.png and
 * named in the camera.photo property, which the Manager stub opens as the camera's picture.
 * Without that property the stub throws, as a phone without a camera would. The tests check that
 * the sky colour follows the photo, that the default colours are kept when there is no camera, and
 * that ColorManagement finds the dominant colour and keeps transparency.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class CameraTest extends GameTest {

	// a photo of that colour, with a smaller patch of another
	void photo(int rgb) throws Exception {
		BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 40 * 30; i++) {
			// Columns 0 to 29 get rgb and columns 30 to 39 get 0x202020, so rgb fills the fullest
			// box and alone sets the dominant colour.
			img.setRGB(i % 40, i / 40, i % 40 < 30 ? rgb : 0x202020);
		}
		File file = new File("target/photo.png");
		ImageIO.write(img, "png", file);
		System.setProperty("camera.photo", file.getPath());
	}

	void chooseCamera() throws Exception {
		waitState(canvas.STATE_MENU);
		key(FIRE);
		waitState(canvas.STATE_CHANGECOLOR);
		key(FIRE);
	}

	int pixel(Image img) {
		int px[] = new int[1];
		img.getRGB(px, 0, 1, 0, 0, 1, 1);
		return px[0];
	}

	@Test
	public void cameraThemeFollowsThePhoto() throws Exception {
		photo(0xC03020);
		start();
		chooseCamera();
		Display display = Display.getDisplay(midlet);
		assertSame(canvas.cameraCanvas, display.getCurrent());
		key(FIRE);
		assertSame(canvas, display.getCurrent());
		waitState(canvas.STATE_LEVEL);
		// Every pixel is exactly 0xC03020, so the average is exact. getBGColor halves each channel
		// and adds 0x7F: red gives 0x60 + 0x7F = 0xDF, which is (0xC0 + 255) / 2 = 223.
		int sky = 0xFF000000 | (0xC0 + 255) / 2 << 16 | (0x30 + 255) / 2 << 8
				| (0x20 + 255) / 2;
		assertEquals(sky, canvas.bgColor);
		assertEquals(sky, pixel(canvas.bg1));

		photo(0x2040C0);
		// The left soft key leaves the level select, so chooseCamera can find STATE_MENU again.
		key(KeyEvent.KEY_SOFT_LEFT);
		chooseCamera();
		// Any touch takes the picture, as fire does.
		touch(100, 100);
		waitState(canvas.STATE_LEVEL);
		assertNotEquals(sky, canvas.bgColor);
		assertEquals(canvas.bgColor, pixel(canvas.bg1));
	}

	@Test
	public void noCameraKeepsTheGamesColours() throws Exception {
		// With the property cleared, the Manager stub throws and StartPlayer falls back to
		// HelloCanvas.
		System.clearProperty("camera.photo");
		start();
		chooseCamera();
		waitState(canvas.STATE_LEVEL);
		assertSame(canvas, Display.getDisplay(midlet).getCurrent());
		assertEquals(0xFF079FF6, pixel(canvas.bg1));
	}

	@Test
	public void dominantColourAndKeptTransparency() throws Exception {
		start();
		int px[] = new int[100];
		for (int i = 0; i < 100; i++) {
			// The 60 green pixels vary only in blue (0x10, 0x11 or 0x12, twenty of each) and share
			// one box. Their blue average is 0x11, which beats 20 transparent and 20 red pixels.
			px[i] = i < 60 ? 0xFF10E010 + i % 3 : i < 80 ? 0 : 0xFFE01010;
		}
		ColorManagement cm = new ColorManagement();
		assertEquals(0x10E011, cm.getMaximumColor(Image.createRGBImage(px, 10,
				10, true)));
		Image wall = cm.changeWallColor(Image.createRGBImage(px, 10, 10, true), 0);
		assertEquals(10, wall.getWidth());
		int out[] = new int[100];
		wall.getRGB(out, 0, 10, 0, 0, 10, 10);
		// Index 70 is a transparent pixel and must stay transparent, while index 90 is red and
		// stays opaque.
		assertEquals(0, out[70] >>> 24);
		assertEquals(0xFF, out[90] >>> 24);
	}
}
