/*
 * Collects menu entries under a title and tracks the pixel width needed to show them.
 */
import java.util.Vector;

public final class Menu {

	private String title;
	private Vector items;
	private int maxWidth;
	private int minWidth;

	public Menu(final String title) {
		this.items = new Vector();
		this.title = title;
		// Widths are the text width plus six pixels; the title's width is both the starting
		// maximum and the fixed minimum.
		this.maxWidth = Fonts.defaultFont.charsWidth(title.toCharArray(), 0, title.length()) + 6;
		this.minWidth = this.maxWidth;
	}

	public final void add(final MenuItem2 item) {
		this.items.addElement(item);

		// maxWidth only grows; for example, a title of 40 then entries of 52 and 30 leave it at
		// 52.
		final int width = Fonts.defaultFont.charsWidth(item.getLabel().toCharArray(), 0, item.getLabel().length()) + 6;
		if (width > this.maxWidth) {
			this.maxWidth = width;
		}
	}

	public final Vector getItems() {
		return items;
	}

	public final String getTitle() {
		return title;
	}

	public final int getMaxWidth() {
		return maxWidth;
	}

	public final int getMinWidth() {
		return minWidth;
	}
}
