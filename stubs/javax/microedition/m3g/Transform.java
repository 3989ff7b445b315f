package javax.microedition.m3g;

/**
 * Stand-in for the Mobile 3D Graphics (JSR-184) class of this name, which no registry serves. No
 * renderer reads the matrix, so the operations are taken and not used.
 */
public class Transform {
	public void setIdentity() {
	}

	/**
	 * The matrix never changes here; M3G multiplies it in.
	 */
	public void postTranslate(float tx, float ty, float tz) {
	}

	public void postRotate(float angle, float ax, float ay, float az) {
	}

	public void postScale(float sx, float sy, float sz) {
	}
}
