import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Multi-tap text field: digit keys cycle through letters, fire submits, and clear deletes.
 */
public final class TextInput extends Item implements KeyCycleListener {

	// Handles multi-tap key cycling.
	private DebounceTimer multiTap;
	private StringBuffer text = new StringBuffer();
	private int textWidth;

	private boolean cursorVisible = true;
	private short blinkCounter = 0;

	// The label displayed above the text input.
	private String label;

	/**
	 * Characters for each digit key, indexed by key code minus KEY_NUM0, with the digit itself last.
	 */
	private final static char[][] KEY_CHARS = {
		{' ','0',},
		{' ','.','-','1',},
		{'a','b','c','2',},
		{'d','e','f','3',},
		{'g','h','i','4',},
		{'j','k','l','5',},
		{'m','n','o','6',},
		{'p','q','r','s','7',},
		{'t','u','v','8',},
		{'w','x','y','z','9',},
	};

	/**
	 * Creates a text input.
	 *
	 * @param parent
	 *            The instance that will receive events from this control.
	 */
	public TextInput(final ControlListener parent, final String title, final String label) {
		super(parent, title);

		this.multiTap = new DebounceTimer(this);
		this.label = label;

		updateWidth();
		// The argument is ignored, and the item is always marked ready.
		setReady(true);
	}

	/**
	 * Keeps the width of the text up-to-date.
	 */
	private void updateWidth() {
		this.textWidth = Fonts.defaultFont.charsWidth(text.toString().toCharArray(),0,text.length());
	}

	/*
	 * (non-Javadoc)
	 * @see Item#tick()
	 */
	public final void tick() {
		// Toggles the cursor every 11 ticks: 10 counting ticks, then one toggle tick.
		if (blinkCounter == 10) {
			cursorVisible = !cursorVisible;
			blinkCounter = 0;
			return;
		}
		blinkCounter++;
	}

	/**
	 * Gets the text as a String.
	 *
	 * @return text
	 */
	public final String getText() {
		return text.toString();
	}

	/*
	 * (non-Javadoc)
	 * @see Item#handleKey(int, boolean)
	 */
	public final void handleKey(final int key, final boolean asPopup) {
		final ControlListener parent = getOwner();

		switch (key) {
		// right soft key
		case -7: {
			close();

			return;
		}

		// right
		case -4: {
			// Right ends the current tap cycle so that the same key starts a new character.
			multiTap.commit();

			return;
		}

		// clear, left soft key
		case -8:
		case -6: {
			if (text.length() > 0) {
				// Cancels the pending cycle before deleting, so a later cycle cannot overwrite the
				// wrong character.
				multiTap.cancel();
				text.deleteCharAt(text.length() - 1);
				updateWidth();
			}
			return;
		}

		// fire
		case -5: {
			// Closes first, then sends the text with state id 1.
			close();

			parent.controlStateChanged(this, (short) 1, text.toString());

			return;
		}

		default: {
			// number keys '0' to '9'
			if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
				multiTap.press(key);
			}
		}
		}
	}

	public final void onKeyCycle(int key, int cycle) {
		// Wraps around by the key's entry count, for example the 5th tap on '2' gives 'a' again.
		final char character = KEY_CHARS[key - Canvas.KEY_NUM0][cycle % KEY_CHARS[key - Canvas.KEY_NUM0].length];
		// The first cycle appends a character; later cycles replace the last one.
		if (cycle == 0) {
			text.append(character);
		} else {
			text.setCharAt(text.length() - 1, character);
		}

		updateWidth();
	}

	/*
	 * (non-Javadoc)
	 * @see Item#paint(javax.microedition.lcdui.Graphics, boolean)
	 */
	public final void paint(final javax.microedition.lcdui.Graphics g, boolean asPopup) {
		final int clipX = g.getClipX();
		final int clipY = g.getClipY();

		final int clipWidth = g.getClipWidth();
		final int clipHeight = g.getClipHeight();

		final int fontHeight = Fonts.defaultFont.getHeight();

		final int clipCenterY = clipHeight / 2;

		// Outer rectangle.
		g.setColor(0x0);
		g.drawRect(4, clipCenterY - 6 - fontHeight, clipWidth - 9, (fontHeight * 2) + 11);

		// Fill in the outer rectangle.
		ScreenBuffer.drawBuffer(g,5,clipCenterY - 5 - fontHeight,clipWidth - 10,(fontHeight * 2) + 10);

		g.drawRect(9, clipCenterY - 1, clipWidth - 19, fontHeight + 1);

		// Fill in the inner rectangle.
		g.setColor(0xffffff);
		g.fillRect(10, clipCenterY, clipWidth - 20, fontHeight);

		// Header/label above text input.
		g.drawString(label, 12, clipCenterY - fontHeight - 2, Graphics.LEFT | Graphics.TOP);

		// Draw key cycling feedback.
		g.setColor(0x0);
		int cycleWidth = 0;

		// Measure the last character to highlight it while tapping.
		if (!multiTap.isIdle()) {
			// Assumes there is at least one character whenever a tap cycle is active.
			final char lastCharacter = text.charAt(text.length() - 1);
			cycleWidth = Fonts.defaultFont.charWidth(lastCharacter);
		}

		// If the text is wider than the room afforded, align it to the right.
		if (textWidth > (clipWidth - 26)) {
			if (!multiTap.isIdle()) {
				g.setColor(0xc0c0c0);
				g.fillRect(clipWidth - 12 - cycleWidth, clipCenterY + 1, cycleWidth, fontHeight - 2);
				g.setColor(0x0);
			}

			// Clipped to the inner box so overflowing text does not draw over the frame; the
			// original clip is restored afterwards.
			g.setClip(12, clipCenterY, clipWidth - 12, fontHeight);
			g.drawString(text.toString(), clipWidth - 12, clipCenterY, Graphics.RIGHT | Graphics.TOP);
			g.setClip(clipX, clipY, clipWidth, clipHeight);

			// The cursor is shown only when no tap cycle is in progress, since the highlight marks
			// the position then.
			if (multiTap.isIdle() && cursorVisible) {
				g.drawLine(clipWidth - 12, clipCenterY + 1, clipWidth - 12, clipCenterY + fontHeight - 2);
			}

		} else {
			if (!multiTap.isIdle()) {
				g.setColor(0xc0c0c0);
				g.fillRect(12 + textWidth - cycleWidth, clipCenterY + 1, cycleWidth, fontHeight - 2);
				g.setColor(0x0);
			}

			g.setClip(12, clipCenterY, clipWidth - 12, fontHeight);
			g.drawString(text.toString(), 12, clipCenterY, Graphics.LEFT | Graphics.TOP);
			g.setClip(clipX, clipY, clipWidth, clipHeight);

			if (multiTap.isIdle() && cursorVisible) {
				g.drawLine(11 + textWidth, clipCenterY + 1, 11 + textWidth, clipCenterY + fontHeight - 2);
			}
		}
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public final void setText(final String text) {
		// Replaces the buffer, so text must not be null.
		this.text = new StringBuffer(text);
		updateWidth();
	}
}
