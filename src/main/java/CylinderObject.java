import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

/**
 * Cylinder of unit height and diameter about the y axis, centred on the origin: one strip for the
 * side and one for each cap.
 */
public final class CylinderObject extends PrimitiveObject {

	private static final int SEGMENTS = 16;

	public CylinderObject() {
		// The side repeats its first pair of vertices at the seam; each cap has one ring.
		final int sideCount = 2 * (SEGMENTS + 1);
		// With 16 segments this is 2 * 17 side vertices plus 2 * 16 cap vertices, 66 in all.
		final int count = sideCount + 2 * SEGMENTS;
		final short[] positions = new short[count * 3];
		final byte[] normals = new byte[count * 3];
		for (int i = 0; i <= SEGMENTS; i++) {
			// Bottom before top at each angle, so the side strip winds outwards.
			putVertex(positions, normals, 2 * i, i, -1000, 0);
			putVertex(positions, normals, 2 * i + 1, i, 1000, 0);
		}
		for (int k = 0; k < SEGMENTS; k++) {
			// A cap strip zigzags across its ring, 0, 1, n-1, 2, n-2, ...; the top runs the mirror
			// order so that both caps face outwards.
			final int segment = (k % 2 == 1) ? (k + 1) / 2 : (SEGMENTS - k / 2) % SEGMENTS;
			putVertex(positions, normals, sideCount + k, segment, -1000, -127);
			putVertex(positions, normals, sideCount + SEGMENTS + k, (SEGMENTS - segment) % SEGMENTS, 1000, 127);
		}
		final VertexArray positionArray = new VertexArray(count, 3, 2);
		positionArray.set(0, count, positions);
		final VertexArray normalArray = new VertexArray(count, 3, 1);
		normalArray.set(0, count, normals);
		final VertexBuffer vertexBuffer = new VertexBuffer();
		// Coordinates of -1000..1000 scaled by 0.0005 give a radius and half height of 0.5.
		vertexBuffer.setPositions(positionArray, 0.0005f, null);
		vertexBuffer.setNormals(normalArray);
		setVertexBuffer(vertexBuffer);
		// The strip lengths follow the vertex order written above: the side, then the bottom cap,
		// then the top cap.
		setIndexBuffer(new TriangleStripArray(0, new int[] { sideCount, SEGMENTS, SEGMENTS }));
		// From here on every change to position, rotation, scale or colour rebuilds the transform
		// and material.
		updateComponents();
	}

	protected String getType() {
		return "cylinder";
	}

	/**
	 * Writes one vertex on the ring at the given segment; a cap normal of 0 gives the side's
	 * outward normal instead.
	 */
	private static void putVertex(final short[] positions, final byte[] normals, final int vertex, final int segment,
			final int y, final int capNormal) {
		// Segment SEGMENTS gives a full turn, the same point as segment 0, which closes the side
		// strip.
		final double angle = 2 * Math.PI * segment / SEGMENTS;
		final double cos = Math.cos(angle);
		final double sin = Math.sin(angle);
		final int n = vertex * 3;
		// 1000 * cos fits a short and 127 * cos below fits a byte.
		positions[n] = (short) (1000 * cos);
		positions[n + 1] = (short) y;
		positions[n + 2] = (short) (1000 * sin);
		// Cap vertices leave the normal's x and z at zero, and side vertices leave y at zero.
		if (capNormal == 0) {
			normals[n] = (byte) (127 * cos);
			normals[n + 2] = (byte) (127 * sin);
		} else {
			normals[n + 1] = (byte) capNormal;
		}
	}
}
