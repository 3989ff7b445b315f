package javax.microedition.m3g;

/**
 * Stand-in for the Mobile 3D Graphics (JSR-184) class of this name, which no registry serves. No
 * renderer stands behind it, so the components are taken and not used.
 */
public class Appearance {
	/**
	 * Ignored here; M3G stores it.
	 */
	public void setMaterial(Material material) {
	}

	public void setFog(Fog fog) {
	}
}
