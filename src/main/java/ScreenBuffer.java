/*
 * Shares one translucent black pixel block for panel backgrounds. initBuffer fills it, drawBuffer
 * blits it clipped to a rectangle and restores the caller's clip, and drawArrows draws the bar's
 * two side triangles.
 */
import javax.microedition.lcdui.Graphics;

public final class ScreenBuffer {

	private static int[] pixels;

	private static int bufferWidth;

	private static int bufferHeight;

	public static void initBuffer(int width, int height) {
		bufferHeight = height;
		bufferWidth = width;
		pixels = new int[width * height];
		// semi-transparent black
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0xc0000000;
		}
	}

	public static void drawBuffer(Graphics g, int x, int y, int width, int height) {
		int x0 = g.getClipX();
		int y0 = g.getClipY();
		int w0 = g.getClipWidth();
		int h0 = g.getClipHeight();
		g.setClip(x, y, width, height);
		// The whole block is drawn from the origin and the clip trims it, so parts of the
		// rectangle beyond the block's size stay unshaded.
		g.drawRGB(pixels, 0, bufferWidth, 0, 0, bufferWidth, bufferHeight, true);
		g.setClip(x0, y0, w0, h0);
	}

	public static void drawArrows(Graphics graphics, int x, int x1, int y) {
		int ym = y + (Fonts.defaultFont.getHeight() / 2);
		graphics.fillTriangle(x - 3, ym, x, ym - 3, x, ym + 3);
		graphics.fillTriangle(x1 + 3, ym, x1, ym - 3, x1, ym + 3);
	}

}
