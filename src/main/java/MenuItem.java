/*
 * A list entry whose width is measured once, with four pixels of padding. It is drawn two pixels
 * in from the clip's left edge, with the given y as its top.
 */
import javax.microedition.lcdui.Graphics;

public final class MenuItem {

	private String text;
	private int width;

	public MenuItem(final String text) {
		this.text = text;
		this.width = Fonts.defaultFont.charsWidth(text.toCharArray(), 0, text.length()) + 4;
	}

	public final String getText() {
		return this.text;
	}

	public final int getWidth() {
		return this.width;
	}

	public final void draw(final Graphics graphics, final int y) {
		final int x = graphics.getClipX() + 2;
		graphics.drawString(this.text, x, y, Graphics.LEFT | Graphics.TOP);
	}
}
