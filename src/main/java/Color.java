/**
 * RGB color kept both as three 0-255 components and as a packed 0xRRGGBB int.
 */
public final class Color {
	private int red;
	private int blue;
	private int green;
	private int packed;

	private boolean dirty;
	private ColorListener listener;

	protected Color(final ColorListener listener) {
		this.listener = listener;
		// Starts mid-grey, 128,128,128.
		this.set(128, 128, 128);
	}

	/**
	 * Creates a color initialised to white.
	 */
	public Color(final ColorListener listener, final int r, final int g, final int b) {
		this.listener = listener;
		// The r, g and b arguments are ignored; the color always starts white.
		this.set(255, 255, 255);
	}

	/**
	 * Packs the individual components into the packed int.
	 */
	private void updatePacked() {
		// Example: 255,128,0 packs to 0xFF8000.
		this.packed = (this.red << 16) | (this.green << 8) | this.blue;
		// The listener is told only once markDirty has been called, so setting values during
		// construction fires no event.
		if (this.dirty) {
			listener.colorChanged();
		}
	}

	/**
	 * Returns a color component within the 0-255 range.
	 */
	private static int clamp(final int value) {
		if (value > 255) {
			return 255;
		} else if (value < 0) {
			return 0;
		}
		return value;
	}

	public final void markDirty() {
		this.dirty = true;
	}

	/**
	 * Parses a string in the format red,green,blue and sets the color.
	 *
	 * @param value
	 *            Color in red,green,blue format
	 * @return true if parse was successful, otherwise false
	 */
	public final boolean parse(final String value) {
		// A null string resets the color to white and still reports failure.
		if (value == null) {
			this.set(255, 255, 255);
			return false;
		}

		try {
			final int indexOfFirstComma = value.indexOf(",", 0);
			// A missing comma gives an index of -1, which makes substring throw
			// StringIndexOutOfBoundsException; that is a failed parse too.
			final int red = Integer.parseInt(value.substring(0, indexOfFirstComma));
			final int indexOfSecondComma = value.indexOf(",", indexOfFirstComma+1);
			final int green = Integer.parseInt(value.substring(indexOfFirstComma+1, indexOfSecondComma));
			final int blue = Integer.parseInt(value.substring(indexOfSecondComma+1, value.length()));
			this.set(red, green, blue);
			return true;
		} catch (final NumberFormatException e) {
			return false;
		} catch (final StringIndexOutOfBoundsException e) {
			return false;
		}
	}

	public final int getBlue() {
		return this.blue;
	}

	public final int getGreen() {
		return this.green;
	}

	public final int getRed() {
		return this.red;
	}

	public final int getPacked() {
		return this.packed;
	}

	public final void set(final int red, final int green, final int blue) {
		this.red = clamp(red);
		this.green = clamp(green);
		this.blue = clamp(blue);
		updatePacked();
	}

	public final void setBlue(final int blue) {
		this.blue = clamp(blue);
		updatePacked();
	}

	public final void setGreen(final int green) {
		this.green = clamp(green);
		updatePacked();
	}

	public final void setRed(final int red) {
		this.red = clamp(red);
		updatePacked();
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		return String.valueOf(this.red)+","+String.valueOf(this.green)+","+String.valueOf(this.blue);
	}
}
