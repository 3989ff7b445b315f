import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 11 (background colour) and jobs 12 to 14 (zoom, turning the view and view presets). */
public class ViewTest extends MidletHarness {

	@Test
	public void backgroundStepsChannelsByEightWithinRange() throws Exception {
		choose(EDIT, 6);
		// Thirty-three steps of 8 would take red below zero from 255, so it stops at 0, and one up
		// gives 8.
		keyTimes(33, DOWN);
		key(UP);
		assertEquals(8, canvas.getClearColor().getRed());
		// Thirty-two ups would pass 255, so red stops at 255; two rights reach blue, which down
		// sets to 247.
		keyTimes(32, UP);
		key(RIGHT, RIGHT, DOWN, FIRE);
		assertEquals("255,255,247", canvas.saveDocument().getRoot().getAttribute("backColor"));
	}

	@Test
	public void zoomMovesTheViewerOnUpAndDownOnly() throws Exception {
		float radius = Float.parseFloat(viewport("radius"));
		choose(VIEW, 0);
		// Zoom ignores left; up brings the viewer 1 closer.
		key(UP, LEFT, FIRE);
		assertEquals(radius - 1, Float.parseFloat(viewport("radius")), 0);
		// Held, the quick key 1 zooms with the arrows.
		canvas.keyPressed('1');
		key(DOWN, DOWN);
		canvas.keyReleased('1');
		// With the popup gone, dismissing the current one has nothing to close.
		canvas.dismissCurrentPopup();
		assertEquals(radius + 1, Float.parseFloat(viewport("radius")), 0);
	}

	@Test
	public void turnViewStepsYawAndPitchByFiveDegrees() throws Exception {
		String[] angle = viewport("angle").split(",");
		float yaw = Float.parseFloat(angle[0]);
		float pitch = Float.parseFloat(angle[1]);
		choose(VIEW, 1);
		key(RIGHT, UP, FIRE);
		// Right lowers yaw by 5 and up lowers pitch by 5; float concatenation gives the same "x.0"
		// text that the viewport saves.
		assertEquals((yaw - 5) + "," + (pitch - 5), viewport("angle"));
		// Held, the quick key 4 turns the view with the arrows.
		canvas.keyPressed('4');
		key(LEFT, LEFT);
		canvas.keyReleased('4');
		assertEquals((yaw + 5) + "," + (pitch - 5), viewport("angle"));
	}

	@Test
	public void viewPresetsSetTheAnglesByTheirCodes() throws Exception {
		String yaw = viewport("angle").split(",")[0];
		// "Снизу", the second choice, looks from straight above and keeps the yaw.
		choose(VIEW, 2);
		// Down moves to the second choice, and fire applies it.
		key(DOWN, FIRE);
		assertEquals(yaw + ",90.0", viewport("angle"));
		// Held, the quick key 7 applies each choice as soon as it is highlighted: "Сбоку".
		canvas.keyPressed('7');
		key(DOWN);
		canvas.keyReleased('7');
		assertEquals("90.0,0.0", viewport("angle"));
	}
}
