import javax.microedition.lcdui.Canvas;

public class KeyEvent {

	static int KEY_SOFT_LEFT = -6;
	static int KEY_SOFT_RIGHT = -7;

	// the soft keys are the phone's own: find them by their key names
	static void init(Canvas canvas) {
		for (int key = -1; key > -256; key--) {
			try {
				String name = canvas.getKeyName(key).toUpperCase();
				if (name.indexOf("SOFT") >= 0) {
					if (name.indexOf("1") >= 0 || name.indexOf("LEFT") >= 0) {
						KEY_SOFT_LEFT = key;
					}
					if (name.indexOf("2") >= 0 || name.indexOf("RIGHT") >= 0) {
						KEY_SOFT_RIGHT = key;
					}
				}
			} catch (Exception e) {
			}
		}
	}
}
