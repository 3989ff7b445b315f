package javax.microedition.m3g;

/**
 * Stand-in for the Mobile 3D Graphics (JSR-184) class of this name, which no registry serves. No
 * renderer stands behind it, so the projection is taken and not used.
 */
public class Camera {
	/**
	 * No argument checks here; M3G rejects non-positive values.
	 */
	public void setPerspective(float fovy, float aspectRatio, float near, float far) {
	}
}
