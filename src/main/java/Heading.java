/**
 * An unchanging label whose width is its text width in the default font plus six pixels, fixed
 * when it is built.
 */
public final class Heading {

	private String text;
	private int width;

	public Heading(final String text) {
		this.text = text;

		this.width = Fonts.defaultFont.charsWidth(text.toCharArray(), 0, text.length()) + 6;
	}

	public final String getText() {
		return this.text;
	}

	public final int getWidth() {
		return this.width;
	}
}
