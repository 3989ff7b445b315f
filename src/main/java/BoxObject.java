import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

/**
 * Box of unit size centred on the origin: four vertices and one triangle strip per face, each face
 * with its own normal.
 */
public final class BoxObject extends PrimitiveObject {

	public BoxObject() {
		// Six faces of four corners with three coordinates each gives 72 entries in each array.
		final short[] positions = new short[6 * 4 * 3];
		final byte[] normals = new byte[6 * 4 * 3];
		int n = 0;
		for (int axis = 0; axis < 3; axis++) {
			final int u = (axis + 1) % 3;
			final int v = (axis + 2) % 3;
			for (int side = -1; side <= 1; side += 2) {
				for (int corner = 0; corner < 4; corner++) {
					// Corners run (-,-), (+,-), (-,+), (+,+) over u and v; u is mirrored on the
					// negative face so that every strip winds outwards.
					positions[n + axis] = (short) side;
					positions[n + u] = (short) (((corner & 1) == 0 ? -1 : 1) * side);
					positions[n + v] = (short) ((corner & 2) == 0 ? -1 : 1);
					// Bytes hold normals, so 127 is the longest unit component; the two other
					// components stay at the array's initial zero.
					normals[n + axis] = (byte) (127 * side);
					n += 3;
				}
			}
		}
		// The component size of 2 matches the short positions, and the 1 below matches the byte
		// normals.
		final VertexArray positionArray = new VertexArray(24, 3, 2);
		positionArray.set(0, 24, positions);
		final VertexArray normalArray = new VertexArray(24, 3, 1);
		normalArray.set(0, 24, normals);
		final VertexBuffer vertexBuffer = new VertexBuffer();
		// Corners at -1 and 1 scaled by a half give a box one unit wide.
		vertexBuffer.setPositions(positionArray, 0.5f, null);
		vertexBuffer.setNormals(normalArray);
		setVertexBuffer(vertexBuffer);
		// Six strips of four vertices, one per face, are read in order from vertex 0.
		setIndexBuffer(new TriangleStripArray(0, new int[] { 4, 4, 4, 4, 4, 4 }));
		// From here on every change to position, rotation, scale or colour rebuilds the transform
		// and material.
		updateComponents();
	}

	protected String getType() {
		return "box";
	}
}
