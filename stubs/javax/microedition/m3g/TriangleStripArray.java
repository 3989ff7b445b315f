package javax.microedition.m3g;

/**
 * Stand-in for the Mobile 3D Graphics (JSR-184) class of this name, which no registry serves. No
 * renderer stands behind it, so the strips are taken and not used.
 */
public class TriangleStripArray extends IndexBuffer {
	/**
	 * Strips shorter than three pass here; M3G throws.
	 */
	public TriangleStripArray(int firstIndex, int[] stripLengths) {
	}
}
