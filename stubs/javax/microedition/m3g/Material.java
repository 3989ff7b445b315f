package javax.microedition.m3g;

/**
 * Stand-in for the Mobile 3D Graphics (JSR-184) class of this name, which no registry serves. No
 * renderer stands behind it, so the colours are taken and not used.
 */
public class Material {
	public static final int DIFFUSE = 2048;

	/**
	 * Target bits go unchecked; M3G throws on invalid ones.
	 */
	public void setColor(int target, int argb) {
	}
}
