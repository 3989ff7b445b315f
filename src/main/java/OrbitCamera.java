/*
 * Keeps an M3G camera on a sphere around the origin, placed by yaw and pitch in degrees and a
 * distance, and rebuilds one Transform after every change. render applies that transform to both
 * the camera and a white light, so the scene is lit from the eye. loadState and saveState keep the
 * angles as a "yaw,pitch" angle attribute and the distance as radius in a viewport element. The
 * static string helpers serve XmlDocument's entity decoding.
 */
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Transform;

public class OrbitCamera {

	private float distance;

	private float yaw;

	private float pitch;

	private Camera camera;

	private Transform transform;

	private Light light;

	public OrbitCamera(float width, float height) {
		this.distance = 0.0f;
		this.yaw = 0.0f;
		this.pitch = 0.0f;
		this.camera = new Camera();
		this.transform = new Transform();
		this.light = new Light();
		// Sets a 50 degree field of view, the screen aspect ratio, a near plane at 1 and a far
		// plane at 1000.
		camera.setPerspective(50.0f, width / height, 1, 1000.0f);
		light.setIntensity(1.0f);
		light.setColor(0xffffff);
		setDistance(15.0f);
	}

	public final void addYaw(float da) {
		yaw = yaw + da;
		updateTransform();
	}

	public final void addPitch(float dp) {
		float newPitch = pitch + dp;
		// Pitch is clamped to the poles at plus or minus 90 degrees; yaw is left unbounded.
		if (newPitch > 90.0f) {
			newPitch = 90.0f;
		}
		if (newPitch < -90.0f) {
			newPitch = -90.0f;
		}
		pitch = newPitch;
		updateTransform();
	}

	public final void zoom(float dr) {
		setDistance(distance + dr);
	}

	private void updateTransform() {
		transform.setIdentity();
		// degrees to radians
		float rYaw = (float) (yaw / 57.29577951308232);
		float rPitch = (float) (pitch / 57.29577951308232);
		// r is the horizontal radius. Example: yaw 90, pitch 0 and distance 15 put the eye at (15,
		// 0, 0); pitch 90 puts it at (0, 15, 0).
		float r = distance * (float) Math.cos(rPitch);
		transform.postTranslate(r * (float) Math.sin(rYaw), distance * (float) Math.sin(rPitch), r * (float) Math
				.cos(rYaw));
		// Turning by yaw about Y, then by pitch about X, points the camera's -Z view axis back
		// toward the origin.
		transform.postRotate(yaw, 0.0f, 1.0f, 0.0f);
		transform.postRotate(-pitch, 1.0f, 0.0f, 0.0f);
	}

	protected final void render(Graphics3D g3d) {
		g3d.setCamera(camera, transform);
		g3d.resetLights();
		g3d.addLight(light, transform);
	}

	public final void loadState(Element cameraElement) {
		String angle = cameraElement.getAttribute("angle");
		String radius = cameraElement.getAttribute("radius");
		try {
			// Any failure, such as a missing comma or a bad number, resets the state to yaw 30,
			// pitch 30 and distance 15.
			int delimiterPos = angle.indexOf(",");
			yaw = Float.parseFloat(angle.substring(0, delimiterPos));
			pitch = Float.parseFloat(angle.substring(delimiterPos + 1, angle.length()));
			distance = Float.parseFloat(radius);
		} catch (Exception e) {
			e.printStackTrace();
			yaw = 30.0f;
			pitch = 30.0f;
			distance = 15.0f;
		}
		updateTransform();
	}

	private void setDistance(float distance) {
		this.distance = distance;
		updateTransform();
	}

	public final void setPreset(short identifier) {
		switch (identifier) {
			// Presets change only the angles; SKY keeps the current yaw, and distance is never
			// touched.
			case FRONTAL:
				yaw = 30.0f;
				pitch = 30.0f;
				break;
			case SAGITTAL:
				yaw = 90.0f;
				pitch = 0.0f;
				break;
			case SKY:
				pitch = 90.0f;
				break;
			case HORIZON:
				yaw = 0.0f;
				pitch = 0.0f;
				break;
			// Unknown ids leave the angles as they are but still rebuild the transform.
			default:
				break;
		}
		updateTransform();
	}

	public final Element saveState() {
		Element cameraElement = new Element("viewport");
		cameraElement.setAttribute("angle", String.valueOf(yaw) + "," + String.valueOf(pitch));
		cameraElement.setAttribute("radius", String.valueOf(distance));
		return cameraElement;
	}

	/**
	 * Creates no camera, transform or light.
	 */
	public OrbitCamera() {
	}

	// last position at or before startPos where target starts, or -1
	public static int lastIndexOfFrom(String src, String target, int startPos) {
		// Needs a non-empty target. Each round jumps to the previous occurrence of the target's
		// first character and checks for the whole target there.
		char firstCh = target.charAt(0);
		int k;
		for (; (k = src.lastIndexOf(firstCh, startPos)) != -1; startPos = k - 1) {
			if (src.indexOf(target, k) == k) {
				return k;
			}
		}
		return -1;
	}

	// replaces from the end backwards so earlier positions stay valid
	public static String replaceAll(String src, String target, String dest) {
		// Example: "x&lt;y" with target "&lt;" finds the match at 1 and yields "x<y"; the next
		// search starts at -3 and finds nothing.
		int lastPos = src.length();
		StringBuffer buffer = new StringBuffer(src);
		char[] replacement = dest.toCharArray();
		// Matches are found in src but edited in buffer; working from the end keeps the earlier
		// offsets valid in both, and each search ends before the last match, so none overlap.
		while ((lastPos = lastIndexOfFrom(src, target, lastPos - target.length())) != -1) {
			buffer.delete(lastPos, lastPos + target.length());
			buffer.insert(lastPos, replacement);
		}
		return buffer.toString();
	}

	/**
	 * Preset ids for setPreset.
	 */
	public static final short FRONTAL = 1;

	public static final short SAGITTAL = 2;

	public static final short SKY = 3;

	public static final short HORIZON = 4;

}
