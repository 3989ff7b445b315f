package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the Mobile 3D Graphics (JSR-184) class of this name, which no registry serves. A
 * renderer is not rebuilt: clear fills the bound target with the background colour, so that colour
 * reaches the screen and saved images, and render draws nothing.
 */
public class Graphics3D {
	private static Graphics3D instance;

	private Graphics target;

	public static Graphics3D getInstance() {
		if (instance == null) {
			instance = new Graphics3D();
		}
		return instance;
	}

	public void bindTarget(Object target) {
		this.target = (Graphics) target;
	}

	/**
	 * A null background throws here; M3G clears to transparent black.
	 */
	public void clear(Background background) {
		this.target.setColor(background.getColor());
		this.target.fillRect(this.target.getClipX(), this.target.getClipY(), this.target.getClipWidth(),
				this.target.getClipHeight());
	}

	public void setCamera(Camera camera, Transform transform) {
	}

	public void resetLights() {
	}

	public int addLight(Light light, Transform transform) {
		return 0;
	}

	public void render(VertexBuffer vertices, IndexBuffer triangles, Appearance appearance, Transform transform) {
	}

	public void releaseTarget() {
		this.target = null;
	}
}
