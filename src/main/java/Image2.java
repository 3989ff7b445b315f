/*
 * Decodes a raw image from a stream of ints into an ARGB pixel array and draws it with
 * Graphics.drawRGB. A negative size, a size whose product would overflow, or any read failure
 * yields the shared empty instance. That instance has zero size and null pixels, which draw skips.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public final class Image2 {
    private int width;
    private int height;
    private int[] pixels;

    /**
     * Shared fallback result, so callers never receive null from read.
     */
    private static Image2 empty = new Image2();

    private Image2() {
    }

    private Image2(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    public static Image2 read(InputStream input) {
        DataInputStream stream = new DataInputStream(input);
        return readFrom(stream);
    }

    // Format: width, height, then width * height ARGB pixels, all as ints
    private static Image2 readFrom(DataInputStream inputStream) {
        try {
            int width = inputStream.readInt();
            int height = inputStream.readInt();

            // Overflow guard: with width 65536, MAX_VALUE / 65536 is 32767, so a height of 32768
            // is rejected before multiplying.
            if (width < 0 || height < 0 || (width > 0 && height > Integer.MAX_VALUE / width)) {
                return empty;
            }

            int[] pixels = new int[width * height];

            for (int i = 0; i < pixels.length; ++i) {
                pixels[i] = inputStream.readInt();
            }

            return new Image2(width, height, pixels);

        } catch (Exception e) {
        } finally {
            // Closed on every path, the unreadable ones included.
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }

        // Reached when reading throws, for example when the stream ends before all pixels are
        // read.
        return empty;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void draw(Graphics g, int x, int y) {
        if (this.pixels != null) {
            // Scan length equals width because rows are packed back to back; true enables alpha
            // processing.
            g.drawRGB(this.pixels, 0, this.width, x, y, this.width, this.height, true);
        }
    }
}
