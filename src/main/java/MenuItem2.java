/*
 * A menu label with an enabled flag, drawn by MenuBar as one row of its item list; the
 * two-argument constructor makes the item disabled.
 */
import javax.microedition.lcdui.Graphics;

public final class MenuItem2 {
	private String label;

	private boolean enabled;

	public MenuItem2(String label) {
		this.enabled = true;
		this.label = label;
	}

	public MenuItem2(String label, boolean locked) {
		this.enabled = true;
		this.label = label;
		enabled = false;
	}

	public final String getLabel() {
		return label;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean b) {
		enabled = b;
	}

	protected final void draw(Graphics g, int colorIndex, int top, int width, boolean isSelected) {
		int height = Fonts.defaultFont.getHeight();
		// Enabled text uses the fade shade, and disabled text uses the dim table at half the
		// index. A selected row then gets a gray fill, a black border and white text.
		g.setColor(enabled ? MenuBar.menuShades[colorIndex] : MenuBar.menuDimShades[colorIndex / 2]);
		if (isSelected) {
			g.setColor(0x808080);
			g.fillRect(8, top, width, height);
			g.setColor(0);
			g.drawRect(7, top - 1, width + 1, height + 1);
			g.setColor(0xffffff);
		}
		g.drawString(label, 11, top, Graphics.TOP | Graphics.LEFT);
	}
}
