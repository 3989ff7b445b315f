/*
 * Checks both encoders by decoding their output with standard Java libraries instead of comparing
 * bytes: ImageIO reads the PNG back, and java.util.zip's Inflater undoes the zlib stream.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.zip.Inflater;

import javax.imageio.ImageIO;

import org.junit.Test;

/** The image file format: PngEncoder and its ZlibEncoder. */
public class PngEncoderTest {

	@Test
	public void pngDecodesToTheEncodedPixels() throws Exception {
		// The four arrays hold alpha, red, green and blue, one byte per pixel, as the ARGB reads
		// below show; pixel 0 is -1 (0xFF), 0x11, 0x22 and 0x33.
		byte[] png = PngEncoder.encode(2, 1, new byte[] { -1, 0x40 }, new byte[] { 0x11, 0x44 },
				new byte[] { 0x22, 0x55 }, new byte[] { 0x33, 0x66 });
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
		assertEquals(0xFF112233, image.getRGB(0, 0));
		assertEquals(0x40445566, image.getRGB(1, 0));
	}

	@Test
	public void zlibStreamsOfSeveralBlocksInflateBack() throws Exception {
		byte[] data = new byte[70000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 31);
		}
		Inflater inflater = new Inflater();
		inflater.setInput(ZlibEncoder.compress(data));
		// The buffer is one byte larger than the input, so output that runs too long shows as a
		// length mismatch instead of being cut off.
		byte[] out = new byte[data.length + 1];
		int length = inflater.inflate(out);
		assertTrue(inflater.finished());
		assertArrayEquals(data, Arrays.copyOf(out, length));
	}
}
