/*
 * Builds a PNG file in memory from separate alpha, red, green and blue byte planes holding one
 * byte per pixel in row-major order. encode writes the signature, an IHDR chunk, one IDAT chunk
 * and an empty IEND chunk. buildImageData interleaves the planes into RGBA scanlines and
 * compresses them with ZlibEncoder. makeChunk frames each payload with its length, four-letter
 * type and a CRC-32 from crc32.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PngEncoder
{
    private static int[] crcTable = null;



    public static byte[] encode(final int width, final int height, final byte[] alpha, final byte[] red, final byte[] green, final byte[] blue) throws IOException
    {
        final byte[] header = new byte[] { -119, 80, 78, 71, 13, 10, 26, 10 };
        final ByteArrayOutputStream ihdr = new ByteArrayOutputStream(13);
        final DataOutputStream dos = new DataOutputStream(ihdr);
        dos.writeInt(width);
        dos.writeInt(height);
        // Eight bits per channel and colour type 6, truecolour with alpha, followed by
        // compression, filter and interlace method 0.
        dos.writeByte(8);
        dos.writeByte(6);
        dos.writeByte(0);
        dos.writeByte(0);
        dos.writeByte(0);
        final byte[] ihdrChunk = makeChunk("IHDR", ihdr.toByteArray());
        final byte[] idatChunk = buildImageData(width, height, alpha, red, green, blue);
        final byte[] iendChunk = makeChunk("IEND", new byte[0]);
        final ByteArrayOutputStream png = new ByteArrayOutputStream(header.length + ihdrChunk.length + idatChunk.length + iendChunk.length);
        png.write(header);
        png.write(ihdrChunk);
        png.write(idatChunk);
        png.write(iendChunk);
        return png.toByteArray();
    }

    private static byte[] buildImageData(final int width, final int height, final byte[] alpha, final byte[] red, final byte[] green, final byte[] blue)
    throws IOException
    {
        // Four bytes per pixel plus one filter byte per row: a 10x2 image needs 4 * 20 + 2 = 82
        // bytes.
        final byte[] rawData = new byte[4 * (width * height) + height];
        int src = 0;
        int pos = 0;
        int x = 0;

        for (int y = 0; y < height; ++y)
        {
            // Filter type "none" at the start of each scanline
            rawData[pos++] = 0;

            for (x = 0; x < width; ++x)
            {
                rawData[pos++] = red[src];
                rawData[pos++] = green[src];
                rawData[pos++] = blue[src];
                // src advances once per pixel, so each plane must hold at least width * height
                // bytes.
                rawData[pos++] = alpha[src++];
            }
        }

        return makeChunk("IDAT", ZlibEncoder.compress(rawData));
    }

    private static byte[] makeChunk(final String type, final byte[] data) throws IOException
    {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length + 12);
        final DataOutputStream dos = new DataOutputStream(bos);
        dos.writeInt(data.length);
        final byte[] typeBytes = new byte[4];

        for (int i = 0; i < 4; ++i)
        {
            // Each character is cast straight to a byte, so type must be at least four characters
            // and only its first four are used.
            typeBytes[i] = (byte)type.charAt(i);
        }

        dos.write(typeBytes);
        dos.write(data);
        // The CRC covers the type and data but not the length field; it starts from all ones and
        // the final value is inverted.
        final int crc = crc32(-1, typeBytes);
        dos.writeInt(~crc32(crc, data));
        return bos.toByteArray();
    }

    private static int crc32(int crc, final byte[] data)
    {
        // The table is built on first use and kept in a static field for later calls.
        if (PngEncoder.crcTable == null)
        {
            PngEncoder.crcTable = new int[256];

            for (int n = 0; n < 256; ++n)
            {
                int c = n;

                for (int k = 0; k < 8; ++k)
                {
                    // Uses the standard reflected CRC-32 polynomial; each table entry is the
                    // byte's remainder after eight shift steps.
                    c = ((c & 0x1) > 0 ? (0xEDB88320 ^ c >>> 1) : (c >>> 1));
                }

                PngEncoder.crcTable[n] = c;
            }
        }

        for (int i = 0; i < data.length; ++i)
        {
            // Masking with 0xFF turns the sign-extended byte into a 0 to 255 index, and >>> keeps
            // the shift unsigned.
            crc = PngEncoder.crcTable[(crc ^ data[i]) & 0xFF] ^ crc >>> 8;
        }

        return crc;
    }
}
