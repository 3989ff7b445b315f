/*
 * Splits text into lines that fit a pixel width in a given font and records the widest line's
 * width. wrap measures each character and remembers the last space. On overflow it cuts at that
 * space or, when there is none, just before the current character.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class WrappedText {

	private String[] lines;
	private int maxWidth;

	private WrappedText(final String[] lines, final int maxWidth) {
		this.lines = lines;
		this.maxWidth = maxWidth;
	}

	public final int getMaxWidth() {
		return this.maxWidth;
	}

	public final String[] getLines() {
		return this.lines;
	}

	public static WrappedText wrap(final String text, final int width, final Font font) {
		// Track the width of the widest line.
		int maxWidth = 0;
		int characterWidth;

		int lastBreakPosition = -1;
		int lastLineStart = 0;

		// Width of the current line.
		int advancePen = 0;

		final Vector lines = new Vector();
		char character;

		// Empty text skips the loop and yields one empty line with width 0.
		for (int i = 0; i < text.length(); i++) {
			character = text.charAt(i);
			characterWidth = font.charWidth(character);

			switch (character) {
			case ' ':
				lastBreakPosition = i;
				break;
			default:
				// A space never breaks a line by itself; only a non-space character that would
				// push the line past width does.
				if (advancePen + characterWidth > width) {
					if (lastBreakPosition == -1) {
						// With no space, the word is cut hard; at 4 pixels per character and width
						// 10, "abc" overflows at 'c', giving "ab" and a new line starting at 'c'.
						lines.addElement(text.substring(lastLineStart, i));
					} else {
						lines.addElement(text.substring(lastLineStart, lastBreakPosition));
						// Moving i back to the space makes the loop's i++ measure the following
						// characters again, and the next line starts with that space.
						i = lastBreakPosition;
					}
					lastBreakPosition = -1;
					lastLineStart = i;
					if (advancePen > maxWidth) {
						maxWidth = advancePen;
					}
					advancePen = 0;
				}
				break;
			}
			advancePen += characterWidth;
		}

		// The final segment is always kept, even a single character left after a cut.
		lines.addElement(text.substring(lastLineStart, text.length()));
		if (advancePen > maxWidth) {
			maxWidth = advancePen;
		}

		// Convert to an array...
		final String[] buffer = new String[lines.size()];
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = (String) lines.elementAt(i);
		}
		return new WrappedText(buffer, maxWidth);
	}
}
