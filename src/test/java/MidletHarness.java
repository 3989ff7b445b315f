import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real Midlet once per JVM in MicroEmulator, headless, and drives it with key presses
 * on its MainCanvas.
 */
public abstract class MidletHarness {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_RIGHT = -7, CLEAR = -8;
	static final int NEW = 0, EDIT = 1, VIEW = 2, FILE = 3, HELP = 4;
	static Midlet midlet;
	static MainCanvas canvas;
	/** The menu the bar shows; it starts on the first, and a test that walks the bar by hand sets it. */
	static int menu;

	@BeforeClass
	public static void startMidlet() throws Exception {
		// The system class loader lets the casts to Midlet and MainCanvas below refer to the same
		// classes as the test.
		Headless.main(new String[] { "--usesystemclassloader", "Midlet" });
		// Both waits below share this 30-second limit.
		long deadline = System.currentTimeMillis() + 30000;
		while (!(MIDletBridge.getCurrentMIDlet() instanceof Midlet)
				|| !(Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof MainCanvas)) {
			waitUntil(deadline);
		}
		midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
		canvas = (MainCanvas) Display.getDisplay(midlet).getCurrent();
		// Keys count only once the title has been held; until then fire does not open the menu.
		while (!canvas.getMenuBar().isMenuOpen()) {
			waitUntil(deadline);
			canvas.keyPressed(FIRE);
		}
		// Closes the menu that the loop above opened.
		key(SOFT_RIGHT);
	}

	private static void waitUntil(long deadline) throws InterruptedException {
		if (System.currentTimeMillis() > deadline) {
			throw new AssertionError("the MIDlet did not start");
		}
		Thread.sleep(50);
	}

	static void key(int... codes) throws InterruptedException {
		for (int code : codes) {
			canvas.keyPressed(code);
			// Each press is released at once, so no quick key stays held, and the pause lets the
			// canvas handle it.
			canvas.keyReleased(code);
			Thread.sleep(40);
		}
	}

	static void keyTimes(int times, int code) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			key(code);
		}
	}

	/** Lets the menu bar and dialogs finish their fades, which run on the animator's ticks. */
	static void settle() throws InterruptedException {
		Thread.sleep(500);
	}

	/** Opens a menu and activates its item, counting items from 0. */
	static void choose(int menuIndex, int item) throws InterruptedException {
		// The bar keeps the item last used in a menu; showing a quick control's title resets it.
		canvas.keyPressed('1');
		canvas.keyReleased('1');
		while (menu != menuIndex) {
			key(RIGHT);
			// There are five menus, and right from Help wraps to New.
			menu = (menu + 1) % 5;
			// The bar ignores further keys until the fade has finished.
			settle();
		}
		key(FIRE);
		// The open menu starts with nothing selected, so item + 1 downs land on the item.
		for (int i = 0; i <= item; i++) {
			key(DOWN);
		}
		key(FIRE);
	}

	/** Answers a two-option dialog: the first option, or the second after moving to it. */
	static void answer(boolean second) throws InterruptedException {
		if (second) {
			key(RIGHT);
			settle();
		}
		key(FIRE);
	}

	/** Empties the scene through File > New, answering yes, when it holds objects. */
	static void newScene() throws InterruptedException {
		// Does nothing on an empty scene.
		if (objectCount() > 0) {
			choose(FILE, 0);
			answer(true);
		}
	}

	/** Moves an open file browser into c/: c/ comes first at the top, and ".." first elsewhere. */
	static void enterC() throws InterruptedException {
		while (!((FileBrowser) canvas.getOverlay()).getPath().equals("/c/")) {
			key(FIRE);
		}
	}

	static PrimitiveObject selected() {
		return canvas.getScene().getCurrent();
	}

	static int objectCount() {
		return canvas.getScene().getItems().size();
	}

	static String attribute(int object, String name) {
		// Values are read from the saved document, so tests see the text that a file would hold;
		// the index counts object elements in scene order.
		return ((Element) canvas.saveDocument().getRoot().getChildrenByTag("object").elementAt(object)).getAttribute(name);
	}

	static void assertVector(String text, float x, float y, float z) {
		String[] parts = text.split(",");
		// The 1e-4 tolerance absorbs the rounding of float steps, such as five additions of 0.1.
		assertEquals(x, Float.parseFloat(parts[0]), 1e-4f);
		assertEquals(y, Float.parseFloat(parts[1]), 1e-4f);
		assertEquals(z, Float.parseFloat(parts[2]), 1e-4f);
	}

	static String viewport(String name) {
		return ((Element) canvas.saveDocument().getRoot().getChildrenByTag("viewport").firstElement()).getAttribute(name);
	}

	/** The folder that MicroEmulator serves as the JSR-75 root c/. */
	static File rootC() {
		return new File(System.getProperty("user.home"), ".microemulator/filesystem/c");
	}
}
