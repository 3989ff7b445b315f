/*
 * Drives File > Exit twice. Declining leaves no overlay and the same MIDlet current. Accepting
 * must end the MIDlet, which the test polls for up to 100 waits of 50 ms; it then checks that the
 * animator was already cancelled.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 19: File > Exit. */
public class ExitTest extends MidletHarness {

	@Test
	public void exitAsksThenStopsTheAnimatorAndEndsTheMidlet() throws Exception {
		choose(FILE, 4);
		answer(false);
		assertNull(canvas.getOverlay());
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());
		choose(FILE, 4);
		answer(true);
		// MicroEmulator answers notifyDestroyed by starting its launcher in the MIDlet's place.
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
			Thread.sleep(50);
		}
		assertFalse(MIDletBridge.getCurrentMIDlet() == midlet);
		assertFalse("already cancelled", canvas.getAnimator().cancel());
	}
}
