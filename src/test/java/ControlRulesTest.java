/*
 * Checks the rules that the controls rest on by driving each control directly and recording what
 * it reports. The Owner listener collects state values and open and close events, and lambdas
 * collect menu clicks and multi-tap cycles. Each test then asserts on those lists after a fixed
 * key sequence. The harness supplies the canvas and the key constants. The file browser test uses
 * neither and only walks paths through FileSystemNavigator.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The rules that the controls rest on: menu and list wrapping, text wrapping, multi-tap cycles and
 * file browser paths. Fonts need the emulated device, so the MIDlet is started.
 */
public class ControlRulesTest extends MidletHarness {

	/** Records the values that a control reports to its owner. */
	private static class Owner implements ControlListener {
		/**
		 * Each state value is cast to MenuItem and only its text is kept, so tests compare plain
		 * strings; a value of another type would fail the cast.
		 */
		final List<Object> states = new ArrayList<>();
		/**
		 * Only opened and closed are recorded, in call order, so a test can see a close followed
		 * by a reopen.
		 */
		final List<String> events = new ArrayList<>();

		public void controlOpened(Item source) {
			events.add("opened");
		}

		public void controlQuickOpened(Item source, int stateId) { }

		public void controlQuickClosed(Item source) { }

		public void controlClosed(Item source) {
			events.add("closed");
		}

		public void controlValueChanged(Item source, short id, boolean value) { }

		public void controlStateChanged(Item source, short id, Object value) {
			states.add(((MenuItem) value).getText());
		}

		public void controlException(Item source, Exception e) { }
	}

	@Test
	public void menuItemsWrapAndUpFromNothingPicksTheLast() {
		List<String> clicked = new ArrayList<>();
		MenuBar bar = new MenuBar(canvas, item -> clicked.add(item.getLabel()));
		Menu menu = new Menu("m");
		menu.add(new MenuItem2("a"));
		menu.add(new MenuItem2("b", false));
		menu.add(new MenuItem2("c"));
		bar.add(menu);
		// Three activations give only two clicks. Up from no selection reaches the last item, c,
		// and down wraps to a. The step after a gives no click for b, the item built with false.
		bar.selectPrevItem();
		bar.activateItem();
		bar.selectNextItem();
		bar.activateItem();
		bar.selectNextItem();
		bar.activateItem();
		assertEquals(Arrays.asList("c", "a"), clicked);
	}

	@Test
	public void listsWrapBothWaysAndAnEmptyListReportsNothing() {
		Owner owner = new Owner();
		ListControl list = new ListControl(owner, "t", 176);
		list.addItems(new java.util.Vector<>(Arrays.asList("a", "b", "c")));
		// UP from the start wraps to the last item, c, which FIRE reports; DOWN then wraps to a.
		list.handleKey(UP, false);
		list.handleKey(FIRE, false);
		list.handleKey(DOWN, false);
		list.handleKey(FIRE, false);
		// A list with no items reports nothing for DOWN or FIRE, so the owner's list ends at the
		// two values above.
		ListControl empty = new ListControl(owner, "t", 176);
		empty.handleKey(DOWN, false);
		empty.handleKey(FIRE, false);
		assertEquals(Arrays.asList("c", "a"), owner.states);
	}

	@Test
	public void aDialogThatItsOwnerReopensOnFireStaysOpen() {
		// This owner replaces the MenuItem cast with a call to show on the source, so the dialog
		// is reopened from inside its own state callback.
		Owner owner = new Owner() {
			public void controlStateChanged(Item source, short id, Object value) {
				source.show();
			}
		};
		new OptionDialog(owner, "m", 176, OptionDialog.yesNoOptions).handleKey(FIRE, false);
		// Closed before opened shows that the close is reported before the owner reopens the
		// dialog, which leaves the dialog open.
		assertEquals(Arrays.asList("closed", "opened"), owner.events);
	}

	@Test
	public void textWrapsAtSpacesAndCutsAWordTooLongForTheWidth() {
		// The width fits "aaaa bbbb" exactly, so the break falls at the next space and that space
		// starts the second line.
		int width = Fonts.defaultFont.stringWidth("aaaa bbbb");
		WrappedText text = WrappedText.wrap("aaaa bbbb cccc", width, Fonts.defaultFont);
		assertArrayEquals(new String[] { "aaaa bbbb", " cccc" }, text.getLines());
		// A word wider than the width is cut at the width: "abcdefgh" splits four and four, and
		// "abcde" leaves "e" alone on the second line.
		text = WrappedText.wrap("abcdefgh", Fonts.defaultFont.stringWidth("abcd"), Fonts.defaultFont);
		assertArrayEquals(new String[] { "abcd", "efgh" }, text.getLines());
		text = WrappedText.wrap("abcde", Fonts.defaultFont.stringWidth("abcd"), Fonts.defaultFont);
		assertArrayEquals(new String[] { "abcd", "e" }, text.getLines());
	}

	@Test
	public void tapsOnOneKeyCycleUntilAnotherKeyOrAPause() throws Exception {
		List<String> cycles = new ArrayList<>();
		// Each recorded entry is the key and its cycle number, so a cycle that restarts shows as
		// ":0" again.
		DebounceTimer taps = new DebounceTimer((key, cycle) -> cycles.add(key + ":" + cycle));
		taps.press(50);
		taps.press(50);
		// A second tap on 50 advances its cycle to 1, while a different key, 51, starts again at
		// 0.
		taps.press(51);
		Thread.sleep(1000);
		assertTrue(taps.isIdle());
		// After a pause long enough for the timer to go idle, the same key starts again at 0
		// instead of advancing.
		taps.press(51);
		assertEquals(Arrays.asList("50:0", "50:1", "51:0", "51:0"), cycles);
	}

	@Test
	public void browserPathsStepInAndBackOutToTheRoots() {
		FileSystemNavigator navigator = new FileSystemNavigator();
		// ".." at the top is ignored and the path stays "/".
		navigator.changeDirectory("..");
		assertEquals("/", navigator.getCurrentPath());
		// Names are given a trailing slash whether or not they have one, so "c/" and "d" both
		// become folders in "/c/d/".
		navigator.changeDirectory("c/");
		navigator.changeDirectory("d");
		assertEquals("/c/d/", navigator.getCurrentPath());
		// ".." drops only the last folder; the browser is at the roots only after leaving c as
		// well.
		navigator.changeDirectory("..");
		assertEquals("/c/", navigator.getCurrentPath());
		assertFalse(navigator.isAtRoot());
		navigator.changeDirectory("..");
		assertTrue(navigator.isAtRoot());
	}
}
