/*
 * Drives the New and Edit menus on a scene that is emptied before each test. Results are read back
 * through the saved document's object attributes or through the scene's selection. Each editing
 * control is opened with choose, stepped with arrow keys and confirmed with FIRE. The press counts
 * are chosen so that the expected values follow from the step sizes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Jobs 2 to 10 (new shapes and the Edit menu on objects) and job 15 (File > New). */
public class ObjectEditTest extends MidletHarness {

	@Before
	public void emptyScene() throws Exception {
		newScene();
	}

	@Test
	public void newCubeAddsABoxAndEnablesEditing() throws Exception {
		// Edit > Move opens nothing while the scene is empty. Once a cube exists it opens an
		// OptionItem, which FIRE confirms.
		choose(EDIT, 0);
		assertNull("nothing to move yet", canvas.getOverlay());
		choose(NEW, 0);
		assertEquals(1, objectCount());
		assertEquals("box", attribute(0, "type"));
		choose(EDIT, 0);
		assertTrue(canvas.getOverlay() instanceof OptionItem);
		key(FIRE);
	}

	@Test
	public void newCylinderAddsACylinder() throws Exception {
		choose(NEW, 1);
		assertEquals(1, objectCount());
		assertEquals("cylinder", attribute(0, "type"));
		choose(EDIT, 2);
		assertTrue(canvas.getOverlay() instanceof OptionItem);
		key(FIRE);
	}

	@Test
	public void selectCyclesThroughTheObjectsAndNone() throws Exception {
		// With no objects the quick key 2 opens nothing, so fire still reaches the menu bar.
		canvas.keyPressed('2');
		key(FIRE);
		assertTrue(canvas.getMenuBar().isMenuOpen());
		canvas.keyReleased('2');
		key(SOFT_RIGHT);
		choose(NEW, 0);
		choose(NEW, 1);
		PrimitiveObject cube = (PrimitiveObject) canvas.getScene().getItems().elementAt(0);
		PrimitiveObject cylinder = selected();
		// Selection cycles through the cylinder, none, the cube and none. RIGHT from the cylinder
		// selects nothing, RIGHT again selects the cube, and LEFT walks back the same way.
		choose(EDIT, 7);
		key(RIGHT);
		assertNull(selected());
		key(RIGHT);
		assertSame(cube, selected());
		key(LEFT);
		assertNull(selected());
		key(LEFT);
		assertSame(cylinder, selected());
		key(FIRE);
		assertNull(canvas.getOverlay());
		// Held, the quick key 2 selects with the arrows until it is released.
		canvas.keyPressed('2');
		key(LEFT);
		assertSame(cube, selected());
		canvas.keyReleased('2');
		key(FIRE);
		assertTrue(canvas.getMenuBar().isMenuOpen());
		key(SOFT_RIGHT);
	}

	@Test
	public void moveStepsTheChosenAxisByATenth() throws Exception {
		choose(NEW, 0);
		choose(EDIT, 0);
		// Five UPs step the first axis to 0.5, RIGHT moves to the second axis, and DOWN takes that
		// axis to -0.1.
		key(UP, UP, UP, UP, UP, RIGHT, DOWN, FIRE);
		assertVector(attribute(0, "location"), 0.5f, -0.1f, 0f);
	}

	@Test
	public void deformStepsTheScaleAndStopsAtZero() throws Exception {
		choose(NEW, 0);
		choose(EDIT, 1);
		// At 0.05 a step, the first axis reaches 0 after twenty of the 25 DOWNs and stays there,
		// so the following UP gives 0.05. RIGHT, RIGHT moves to the third axis, which UP takes to
		// 1.05; the second axis keeps 1.
		keyTimes(25, DOWN);
		key(UP, RIGHT, RIGHT, UP, FIRE);
		assertVector(attribute(0, "scale"), 0.05f, 1f, 1.05f);
	}

	@Test
	public void rotateStepsTheChosenAxisByADegree() throws Exception {
		choose(NEW, 1);
		choose(EDIT, 2);
		// RIGHT, RIGHT selects the third axis, which three UPs take to 3 degrees. LEFT goes back
		// to the second axis, which DOWN takes to -1.
		key(RIGHT, RIGHT, UP, UP, UP, LEFT, DOWN, FIRE);
		assertVector(attribute(0, "rotation"), 0f, -1f, 3f);
	}

	@Test
	public void colorStepsChannelsByEightWithinRange() throws Exception {
		choose(NEW, 0);
		choose(EDIT, 3);
		// The channels start at 128, as the untouched blue shows. UP lifts red to 136. RIGHT moves
		// to green, where 17 steps of 8 down would reach -8, so it stops at 0.
		key(UP, RIGHT);
		keyTimes(17, DOWN);
		key(FIRE);
		assertEquals("136,0,128", attribute(0, "color"));
		// The colour control closes by itself once nothing is selected any more.
		choose(EDIT, 3);
		canvas.keyPressed('2');
		key(RIGHT);
		canvas.keyReleased('2');
		assertNull(selected());
		assertNull(canvas.getOverlay());
	}

	@Test
	public void descriptionTakesMultiTapTextWithClear() throws Exception {
		choose(NEW, 0);
		choose(EDIT, 4);
		// Two taps on key 2 give b. Key 3 commits b and starts d, and key 4 starts g, which CLEAR
		// deletes, leaving "bd".
		key('2', '2', '3', '4', CLEAR, FIRE);
		assertNull(canvas.getOverlay());
		assertEquals("bd", attribute(0, "description"));
	}

	@Test
	public void deleteRemovesTheSelectedObjectAndDisablesEditing() throws Exception {
		choose(NEW, 0);
		choose(NEW, 1);
		// Delete removes the cylinder, which was selected when it was added last, and leaves the
		// box. With nothing selected, Move then opens nothing.
		choose(EDIT, 5);
		assertEquals(1, objectCount());
		assertEquals("box", attribute(0, "type"));
		choose(EDIT, 0);
		assertNull(canvas.getOverlay());
	}

	@Test
	public void fileNewClearsOnlyWhenConfirmed() throws Exception {
		choose(NEW, 0);
		choose(EDIT, 6);
		// One DOWN lowers the background's red from 255 to 247. Answering no keeps both the object
		// and the colour, and answering yes resets the colour to white as well.
		key(DOWN, FIRE);
		choose(FILE, 0);
		answer(false);
		assertEquals(1, objectCount());
		assertEquals("247,255,255", canvas.getClearColor().toString());
		choose(FILE, 0);
		answer(true);
		assertEquals(0, objectCount());
		assertEquals("255,255,255", canvas.getClearColor().toString());
	}
}
