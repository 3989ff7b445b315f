package javax.microedition.m3g;

/**
 * Stand-in for the Mobile 3D Graphics (JSR-184) class of this name, which no registry serves. It
 * keeps the clear colour that Graphics3D.clear paints.
 */
public class Background {
	private int color;

	public void setColor(int argb) {
		this.color = argb;
	}

	public int getColor() {
		return this.color;
	}
}
