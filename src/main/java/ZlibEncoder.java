import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Simple implementation of ZLIB encoding that uses uncompressed DEFLATE
 * blocks. The original ZLIB's higher compression is achieved for data
 * which contain byte sequences similar or the same to another earlier
 * byte sequence. Thus compression rate is dependent on contents of data.
 */
final class ZlibEncoder {

	// FLG byte of the zlib header; together with CMF 8 the header
	// value is a multiple of 31 as zlib requires.
	private static final int HEADER_FLAGS = 29;
	// Maximum number of bytes written per stored block.
	private static final int MAX_BLOCK_SIZE_COMPRESSED = 32000;

	public static byte[] compress(final byte rawData[]) throws IOException {
		// Sizes the buffer ahead of time: the data, 2 header bytes, 4 checksum bytes and 5 bytes
		// per block.
		final ByteArrayOutputStream baos = new ByteArrayOutputStream(
		// input size
				rawData.length +
				// header + checksum
						6 +
						// number of blocks times per-block overhead
						(rawData.length / MAX_BLOCK_SIZE_COMPRESSED) * 5);
		final DataOutputStream dos = new DataOutputStream(baos);

		// write zlib header
		dos.writeByte(8); // CMF
		// 8 times 256 plus 29 gives 2077, which is 31 times 67.
		dos.writeByte(HEADER_FLAGS); // FLG

		int pos = 0;
		// write all but the last block
		while (rawData.length - (pos + MAX_BLOCK_SIZE_COMPRESSED) > 0) {
			writeBlock(dos, false, rawData, pos, (char) MAX_BLOCK_SIZE_COMPRESSED);
			pos += MAX_BLOCK_SIZE_COMPRESSED;
		}
		// code remainder as the last block
		writeBlock(dos, true, rawData, pos, (char) (rawData.length - pos));

		// write zlib footer, adler32 checksum
		dos.writeInt(adler32(rawData));

		return baos.toByteArray();
	}

	/**
	 * Write a deflate block to the stream.
	 *
	 * <pre>
	 *     struct {
	 *         bit final;
	 *         bits[1:2] type; // LSB first, always uncompressed
	 *         struct {
	 *             drop bits until byte align;
	 *             uint16_t size; // LSB first
	 *             uint16_t invSize; // inverted
	 *             byte data[size];
	 *         } uncompressed; // only if type == 0
	 *     } deflateBlock
	 * </pre>
	 */
	private static void writeBlock(final DataOutputStream dos, final boolean lastBlock, final byte data[],
			final int offset, final char dataLength) throws IOException {
		// Header byte: bit 0 is BFINAL and type 00 means stored; the remaining bits pad to the
		// byte boundary.
		dos.writeByte(lastBlock ? (byte) 1 : 0);
		// use (inverted) little endian, unlike DataOutput specifies
		dos.writeByte((byte) dataLength);
		dos.writeByte((byte) ((dataLength >> 8) & 0xff));
		// invSize is inverted
		dos.writeByte((byte) (~dataLength));
		dos.writeByte((byte) ((~dataLength >> 8) & 0xff));
		// The char length keeps the value at 65535 or below, which 32000 satisfies.
		dos.write(data, offset, dataLength);
	}

	/**
	 * Calculate zlib adler32 checksum.
	 *
	 * @return checksum value
	 */
	private static int adler32(final byte[] data) {
		int s1 = 1;
		int s2 = 0;
		for (int i = 0; i < data.length; i++) {
			// Converts the signed byte to its 0-255 value.
			final int b = ((data[i] >= 0) ? (data[i]) : (256 + data[i]));
			s1 = (s1 + b) % 65521;
			s2 = (s2 + s1) % 65521;
		}
		// The result is s2 in the high 16 bits and s1 in the low 16 bits.
		return (s2 << 16) + s1;
	}
}
