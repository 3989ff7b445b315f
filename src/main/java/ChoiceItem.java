/**
 * An option item that shows the r, g and b icons in its three slots.
 */
public final class ChoiceItem extends OptionItem {
	public ChoiceItem(final ControlListener parent, final String title) {
		super(parent, title, UiSprites.rIcon, UiSprites.gIcon, UiSprites.bIcon);
	}
}
