/*
 * Holds the shared small, plain, proportional font that these widgets use to measure and draw
 * text.
 */
import javax.microedition.lcdui.Font;

public final class Fonts {

	public static Font defaultFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
}
