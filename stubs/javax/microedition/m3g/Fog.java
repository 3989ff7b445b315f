package javax.microedition.m3g;

/**
 * Stand-in for the Mobile 3D Graphics (JSR-184) class of this name, which no registry serves. No
 * renderer stands behind it, so the settings are taken and not used.
 */
public class Fog {
	public static final int EXPONENTIAL = 80;

	public void setColor(int rgb) {
	}

	public void setMode(int mode) {
	}

	/**
	 * Negative density passes here; M3G throws.
	 */
	public void setDensity(float density) {
	}
}
