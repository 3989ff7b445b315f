package javax.microedition.m3g;

/**
 * Stand-in for the Mobile 3D Graphics (JSR-184) class of this name, which no registry serves. No
 * renderer stands behind it, so the values are taken and not used.
 */
public class VertexArray {
	/**
	 * No range checks here, unlike M3G.
	 */
	public VertexArray(int numVertices, int numComponents, int componentSize) {
	}

	public void set(int firstVertex, int numVertices, short[] values) {
	}

	public void set(int firstVertex, int numVertices, byte[] values) {
	}
}
