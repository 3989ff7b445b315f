/*
 * Exercises the File menu end to end on MicroEmulator's c/ folder. Each test starts from an empty
 * scene and an emptied root, drives the menus and the file browser with keys, and then checks
 * either the files on disk or the scene that was loaded. read decodes a file as ISO-8859-1, so
 * every byte maps to one character and the whole text can be matched with regular expressions.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

/** Jobs 16 to 18: File > Open, File > Save as and File > Save image as, on the JSR-75 root c/. */
public class FileJobsTest extends MidletHarness {

	/**
	 * Files left by earlier tests would shift the browser's listing and so the counts of DOWN
	 * presses the tests rely on. The root is emptied one level deep, deleting a folder's files
	 * before the folder, because File.delete does not remove a folder that still holds files.
	 */
	@Before
	public void emptySceneAndRoot() throws Exception {
		newScene();
		rootC().mkdirs();
		for (File file : rootC().listFiles()) {
			File[] inner = file.listFiles();
			for (int i = 0; inner != null && i < inner.length; i++) {
				inner[i].delete();
			}
			file.delete();
		}
	}

	private static String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(rootC(), name).toPath()), "ISO-8859-1");
	}

	@Test
	public void saveAsWritesNewFilesAsksBeforeOverwritingAndMakesFolders() throws Exception {
		choose(NEW, 0);
		choose(FILE, 2);
		enterC();
		// "<New file>", then "ab" typed with a commit between the two taps of key 2.
		key(DOWN, FIRE, '2', RIGHT, '2', '2', FIRE);
		assertNull(canvas.getOverlay());
		// The pattern allows nothing else inside root: a white background, one viewport and
		// exactly one box object.
		assertTrue(read("ab.wax").matches(
				"<\\?xml .*\\?><root backColor=\"255,255,255\"><viewport [^>]*/><object type=\"box\" [^>]*/></root>"));
		// Adding a cylinder changes the scene, so saving onto the same name can show whether the
		// old file was kept or replaced.
		choose(NEW, 1);
		choose(FILE, 2);
		enterC();
		// ab.wax follows "..", "<New file>" and "<New folder>"; "Нет" returns to the browser.
		key(DOWN, DOWN, DOWN, FIRE);
		assertTrue(canvas.getOverlay() instanceof OptionDialog);
		answer(false);
		assertTrue(canvas.getOverlay() instanceof FolderListing);
		assertFalse(read("ab.wax").contains("cylinder"));
		key(DOWN, DOWN, DOWN, FIRE);
		answer(true);
		assertNull(canvas.getOverlay());
		assertTrue(read("ab.wax").contains("<object type=\"cylinder\""));
		choose(FILE, 2);
		enterC();
		// On the "<New folder>" entry, key 3 names the folder d. The browser creates it and moves
		// into it, and the right soft key then closes the browser.
		key(DOWN, DOWN, FIRE, '3', FIRE);
		assertTrue(new File(rootC(), "d").isDirectory());
		assertEquals("/c/d/", ((FolderListing) canvas.getOverlay()).getPath());
		key(SOFT_RIGHT);
	}

	@Test
	public void openAddsOrReplacesAndLoadsStraightIntoAnEmptyScene() throws Exception {
		// One UP in Move steps the box to 0.1 on the first axis, which is the location checked
		// once the file is opened again.
		choose(NEW, 0);
		choose(EDIT, 0);
		key(UP, FIRE);
		choose(FILE, 2);
		enterC();
		key(DOWN, FIRE, '6', '6', '6', FIRE);
		// With objects on the scene the program asks: "Открыть" adds the file's objects.
		choose(FILE, 1);
		enterC();
		key(DOWN, FIRE);
		answer(false);
		assertEquals(2, objectCount());
		assertNull(canvas.getOverlay());
		// "Новый" replaces them.
		choose(FILE, 1);
		// No enterC here: DOWN and FIRE reach the saved file from where the browser now opens.
		key(DOWN, FIRE);
		answer(true);
		assertEquals(1, objectCount());
		assertVector(attribute(0, "location"), 0.1f, 0f, 0f);
		// With the scene emptied through File > New, opening loads the file without a question, so
		// no answer is given and no overlay is left.
		choose(FILE, 0);
		answer(true);
		choose(FILE, 1);
		key(DOWN, FIRE);
		assertEquals(1, objectCount());
		assertEquals("box", attribute(0, "type"));
		assertNull(canvas.getOverlay());
	}

	@Test
	public void openRefusesAFileThatIsNotAScene() throws Exception {
		// The file has a root but no declaration, so loading fails. The scene keeps its box, a
		// dialog is shown, and FIRE on it returns to the browser at /c/.
		FileOutputStream out = new FileOutputStream(new File(rootC(), "bad.wax"));
		out.write("<root />".getBytes("ISO-8859-1"));
		out.close();
		choose(NEW, 0);
		choose(FILE, 1);
		enterC();
		key(DOWN, FIRE);
		answer(true);
		assertTrue(canvas.getOverlay() instanceof OptionDialog);
		assertEquals(1, objectCount());
		key(FIRE);
		assertTrue(canvas.getOverlay() instanceof RootListing);
		assertEquals("/c/", ((FileBrowser) canvas.getOverlay()).getPath());
		key(SOFT_RIGHT);
	}

	@Test
	public void saveImageWritesTheViewInTheBackgroundColour() throws Exception {
		choose(NEW, 0);
		choose(EDIT, 6);
		// DOWN twice then FIRE in the background control changes the clear colour, which is read
		// back packed before saving.
		key(DOWN, DOWN, FIRE);
		int background = canvas.getClearColor().getPacked();
		choose(FILE, 3);
		enterC();
		key(DOWN, FIRE, '7', FIRE);
		BufferedImage png = ImageIO.read(new File(rootC(), "p.png"));
		assertEquals(canvas.getWidth(), png.getWidth());
		assertEquals(canvas.getHeight(), png.getHeight());
		// getRGB returns ARGB, so the opaque alpha is added to the packed RGB; two opposite
		// corners at full canvas size must both show the background.
		assertEquals(0xFF000000 | background, png.getRGB(0, 0));
		assertEquals(0xFF000000 | background, png.getRGB(png.getWidth() - 1, png.getHeight() - 1));
	}
}
