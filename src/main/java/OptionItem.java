/**
 * A three-slot selector drawn as a row of icon tiles with the up-down icon under the chosen slot.
 * Keys -3 and -4 move the index cyclically through VALUES; -3 adds the length before the modulo,
 * so index 0 wraps to 2 rather than going negative. Keys -2 and -1 send the selected value, 1 to
 * 3, to the owner through controlValueChanged with false or true. Keys -7 and -5 close the item.
 * The tiles, icons and marker are centred near the bottom of the clip, spaced by the tile width
 * plus three pixels. The marker is shifted by index times that spacing.
 */
public class OptionItem extends Item {

	private static final short[] VALUES = {1, 2, 3};

	private int index = 0;
	private Image2 prevIcon;
	private Image2 selectIcon;
	private Image2 nextIcon;

	public OptionItem(final ControlListener parent, final String title) {
		this(parent,title,UiSprites.xIcon, UiSprites.yIcon, UiSprites.zIcon);
	}

	protected OptionItem(final ControlListener parent, final String title, final Image2 prevIcon,
			final Image2 selectIcon, final Image2 nextIcon) {
		super(parent, title);
		this.prevIcon = prevIcon;
		this.selectIcon = selectIcon;
		this.nextIcon = nextIcon;
	}

	/*
	 * (non-Javadoc)
	 * @see Item#handleKey(int, boolean)
	 */
	@Override
	public final void handleKey(final int key, final boolean asPopup) {
		final ControlListener parent = getOwner();

		switch (key) {
		// left
		case -3: {
			index--;
			index += VALUES.length;
			index %= VALUES.length;

			return;
		}

		// right
		case -4: {
			index++;
			index %= VALUES.length;

			return;
		}

		// down
		case -2: {
			parent.controlValueChanged(this, VALUES[index], false);

			return;
		}

		// up
		case -1: {
			parent.controlValueChanged(this, VALUES[index], true);

			return;
		}

		// right soft key, fire
		case -7:
		case -5: {
			close();

			break;
		}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see Item#paint(javax.microedition.lcdui.Graphics, boolean)
	 */
	@Override
	public final void paint(final javax.microedition.lcdui.Graphics g, boolean asPopup) {
		final int clipWidth = g.getClipWidth();
		final int clipHeight = g.getClipHeight();

		final int clipCenterX = clipWidth / 2;

		final int footerY = clipHeight - Fonts.defaultFont.getHeight() - 15;

		final int backgroundWidth = UiSprites.adjustBackground.getWidth();
		final int backgroundHeight = UiSprites.adjustBackground.getHeight();

		final int iconWidth = UiSprites.dpadUpDownIcon.getWidth();
		final int iconHeight = UiSprites.dpadUpDownIcon.getHeight();

		final int xIconWidth = UiSprites.xIcon.getWidth();
		final int xIconHeight = UiSprites.xIcon.getHeight();

		UiSprites.adjustBackground.draw(g, clipCenterX - backgroundWidth / 2, footerY - backgroundHeight / 2);
		UiSprites.adjustBackground.draw(g, clipCenterX - backgroundWidth / 2 - (backgroundWidth + 3), footerY - backgroundHeight / 2);
		UiSprites.adjustBackground.draw(g, clipCenterX - backgroundWidth / 2 + (backgroundWidth + 3), footerY - backgroundHeight / 2);

		prevIcon.draw(g, clipCenterX - xIconWidth / 2 - (backgroundWidth + 3), footerY - xIconHeight / 2);
		selectIcon.draw(g, clipCenterX - xIconWidth / 2, footerY - xIconHeight / 2);
		nextIcon.draw(g, clipCenterX - xIconWidth / 2 + (backgroundWidth + 3), footerY - xIconHeight / 2);

		UiSprites.dpadUpDownIcon.draw(g, clipCenterX - iconWidth / 2 - (backgroundWidth + 3) + (index * (backgroundWidth + 3)), footerY
				- iconHeight / 2);
	}
}
