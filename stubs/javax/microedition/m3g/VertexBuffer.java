package javax.microedition.m3g;

/**
 * Stand-in for the Mobile 3D Graphics (JSR-184) class of this name, which no registry serves. No
 * renderer stands behind it, so the arrays are taken and not used.
 */
public class VertexBuffer {
	/**
	 * Any component count passes; M3G requires three.
	 */
	public void setPositions(VertexArray positions, float scale, float[] bias) {
	}

	public void setNormals(VertexArray normals) {
	}
}
