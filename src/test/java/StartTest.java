import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** Job 1 (start and the menu bar) and job 20 (Help > Authors). */
public class StartTest extends MidletHarness {

	@Test
	public void startedCanvasWalksTheMenusAndSkipsDisabledItems() throws Exception {
		// File > Save as is disabled while the scene is empty.
		choose(FILE, 2);
		assertNull(canvas.getOverlay());
		assertFalse(canvas.getMenuBar().isMenuOpen());
		// Right from File wraps past Help and New to View, whose first item is the zoom pad.
		choose(VIEW, 0);
		// Fire closes the zoom pad, and left then moves the bar by hand.
		assertTrue(canvas.getOverlay() instanceof DpadControl);
		key(FIRE);
		key(LEFT);
		// The bar moved without choose, so the tracked menu has to be set to match.
		menu = EDIT;
		settle();
		choose(EDIT, 6);
		assertTrue(canvas.getOverlay() instanceof ChoiceItem);
		key(SOFT_RIGHT);
		assertNull(canvas.getOverlay());
	}

	@Test
	public void authorsDialogOpensAndCloses() throws Exception {
		choose(HELP, 0);
		assertTrue(canvas.getOverlay() instanceof OptionDialog);
		key(FIRE);
		assertNull(canvas.getOverlay());
	}

	@Test
	public void resumeAfterPauseKeepsTheSceneAndTheAnimator() throws Exception {
		choose(NEW, 0);
		MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
		// Pausing and starting again must keep the same canvas and the same scene.
		access.pauseApp();
		access.startApp();
		assertSame(canvas, Display.getDisplay(midlet).getCurrent());
		assertEquals(1, objectCount());
		// Moving to another menu waits for the fades that the animator runs.
		choose(HELP, 0);
		assertTrue(canvas.getOverlay() instanceof OptionDialog);
		key(FIRE);
		newScene();
	}
}
