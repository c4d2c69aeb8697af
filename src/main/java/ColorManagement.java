import javax.microedition.lcdui.Image;

public class ColorManagement {

	int color = 0x079FF6;

	// the photo's dominant colour: the fullest of 512 boxes of like colours, averaged
	public int getMaximumColor(Image img) {
		int px[] = pixels(img);
		int count[] = new int[512];
		int max = 0;
		for (int i = 0; i < px.length; i++) {
			int box = box(px[i]);
			if (++count[box] > count[max]) {
				max = box;
			}
		}
		long r = 0, g = 0, b = 0;
		for (int i = 0; i < px.length; i++) {
			if (box(px[i]) == max) {
				r += px[i] >> 16 & 0xFF;
				g += px[i] >> 8 & 0xFF;
				b += px[i] & 0xFF;
			}
		}
		color = (int) (r / count[max]) << 16 | (int) (g / count[max]) << 8
				| (int) (b / count[max]);
		return color;
	}

	// 1: in the sky's colour, 0: in the photo's
	public Image changeMultiColor(Image img, int sky) {
		return recolour(img, sky == 1 ? getBGColor() : color);
	}

	// in the photo's colour, darker by shade percent
	public Image changeWallColor(Image img, int shade) {
		int wall = 0;
		for (int s = 0; s <= 16; s += 8) {
			wall |= (color >> s & 0xFF) * (100 - shade) / 100 << s;
		}
		return recolour(img, wall);
	}

	// the photo's colour halfway to white
	public int getBGColor() {
		return 0xFF000000 | ((color & 0xFEFEFE) >> 1) + 0x7F7F7F;
	}

	// each pixel keeps its alpha and its light against the image's mean light
	Image recolour(Image img, int target) {
		int px[] = pixels(img);
		long sum = 0;
		int n = 0;
		for (int i = 0; i < px.length; i++) {
			if (px[i] >>> 24 != 0) {
				sum += light(px[i]);
				n++;
			}
		}
		int mean = Math.max(1, (int) (sum / Math.max(1, n)));
		for (int i = 0; i < px.length; i++) {
			int p = px[i] & 0xFF000000;
			for (int s = 0; s <= 16; s += 8) {
				p |= Math.min(255, (target >> s & 0xFF) * light(px[i]) / mean) << s;
			}
			px[i] = p;
		}
		return Image.createRGBImage(px, img.getWidth(), img.getHeight(), true);
	}

	int[] pixels(Image img) {
		int px[] = new int[img.getWidth() * img.getHeight()];
		img.getRGB(px, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		return px;
	}

	int box(int p) {
		return (p >> 21 & 7) << 6 | (p >> 13 & 7) << 3 | (p >> 5 & 7);
	}

	int light(int p) {
		return ((p >> 16 & 0xFF) * 30 + (p >> 8 & 0xFF) * 59 + (p & 0xFF) * 11) / 100;
	}
}
