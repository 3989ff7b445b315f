/**
 * Builds an AutoCloseItem from the listener, the title and the rIcon, gIcon and bIcon sprites.
 */
public final class NamedItem extends AutoCloseItem {

	public NamedItem(ControlListener listener, String title) {
		super(listener, title, UiSprites.rIcon, UiSprites.gIcon, UiSprites.bIcon);
	}
}
