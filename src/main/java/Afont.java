/*
 * Draws text in one small bold proportional font, in white, breaking at each '\n' and stepping
 * down one font height per line; stringWidth measures with the same font and ignores style.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Afont {

	Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
			Font.SIZE_SMALL);

	// style 1, the game's one style: white, each '\n' starts a new line
	public void drawString(Graphics g, String str, int x, int y, int anchor,
			int style) {
		g.setFont(font);
		g.setColor(255, 255, 255);
		int start = 0;
		int end;
		while ((end = str.indexOf('\n', start)) >= 0) {
			g.drawString(str.substring(start, end), x, y, anchor);
			y += font.getHeight();
			start = end + 1;
		}
		g.drawString(str.substring(start), x, y, anchor);
	}

	public int stringWidth(String str, int style) {
		return font.stringWidth(str);
	}
}
