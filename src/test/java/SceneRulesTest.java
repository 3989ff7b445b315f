/*
 * Tests the scene's value types without the emulator. A no-op or counting lambda is passed as the
 * change callback, so each test can see when an owner is told of a change.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The values behind the scene: Color, Vector3, ClampedVector3, OrbitCamera and SceneStack. */
public class SceneRulesTest {

	@Test
	public void colorParsingRefusesBadTextAndTakesNullAsWhite() {
		Color color = new Color(() -> { }, 0, 0, 0);
		// A failed parse leaves the colour as it was: "1,2,3" survives both bad inputs. null
		// instead resets the colour to white while still returning false.
		assertTrue(color.parse("1,2,3"));
		assertEquals(0x010203, color.getPacked());
		assertFalse(color.parse("1,x,3"));
		assertFalse(color.parse("7"));
		assertEquals("1,2,3", color.toString());
		assertFalse(color.parse(null));
		assertEquals("255,255,255", color.toString());
	}

	@Test
	public void vectorsTellTheirOwnerOnceDirtyAndScalesStayAtOrAboveZero() {
		int[] refreshes = { 0 };
		Vector3 vector = new Vector3(() -> refreshes[0]++);
		// set alone gives no refresh. After markDirty, the add gives exactly one, and the two
		// failed parses leave the sum 2,3,4.
		vector.set(1, 2, 3);
		assertEquals(0, refreshes[0]);
		vector.markDirty();
		vector.add(1, 1, 1);
		assertEquals(1, refreshes[0]);
		assertFalse(vector.parse("1,y,3"));
		assertFalse(vector.parse("1"));
		assertEquals("2.0,3.0,4.0", vector.toString());
		Vector3 scale = new ClampedVector3(() -> { }, 1, 1, 1);
		// Parsing still succeeds, but each negative part is raised to 0.
		assertTrue(scale.parse("-1.0,2.0,-3.0"));
		assertEquals("0.0,2.0,0.0", scale.toString());
	}

	@Test
	public void cameraFallsBackOnABadViewportAndKeepsPitchWithinAQuarterTurn() {
		OrbitCamera camera = new OrbitCamera(176, 220);
		Element viewport = new Element("viewport");
		viewport.setAttribute("angle", "10.0");
		viewport.setAttribute("radius", "5.0");
		// Only the angle's first value is given and the radius is 5; the saved state shows 30,30
		// and 15 instead.
		camera.loadState(viewport);
		assertEquals("30.0,30.0", camera.saveState().getAttribute("angle"));
		assertEquals("15.0", camera.saveState().getAttribute("radius"));
		// Pitch is clamped: 30 plus 100 stops at 90, and 90 minus 200 stops at -90.
		camera.addPitch(100);
		assertEquals("30.0,90.0", camera.saveState().getAttribute("angle"));
		camera.addPitch(-200);
		assertEquals("30.0,-90.0", camera.saveState().getAttribute("angle"));
	}

	@Test
	public void sceneStackStaysEmptyOnEmptyAndKeepsSelectionForStrangers() {
		int[] changes = { 0 };
		SceneStack stack = new SceneStack(() -> changes[0]++);
		// previous on an empty stack leaves no current object. Removing an object that was never
		// added keeps the selection and does not call back; removing the held one clears the
		// selection with one callback.
		stack.previous();
		assertNull(stack.getCurrent());
		BoxObject box = new BoxObject();
		stack.add(box);
		changes[0] = 0;
		stack.remove(new BoxObject());
		assertSame(box, stack.getCurrent());
		assertEquals(0, changes[0]);
		stack.remove(box);
		assertNull(stack.getCurrent());
		assertEquals(1, changes[0]);
	}
}
