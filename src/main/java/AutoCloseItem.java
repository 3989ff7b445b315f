/**
 * An option item that closes itself on refresh whenever the scene stack has no current selection,
 * which fires the owner's closed event. Refresh is final, so subclasses keep this behaviour.
 */
public class AutoCloseItem extends OptionItem {

	protected AutoCloseItem(final ControlListener parent, final String title) {
		super(parent, title);
	}

	protected AutoCloseItem(final ControlListener parent, final String title, final Image2 prevIcon,
			final Image2 selectIcon, final Image2 nextIcon) {
		super(parent, title, prevIcon, selectIcon, nextIcon);
	}

	/*
	 * (non-Javadoc)
	 * @see Item#refresh(SceneStack)
	 */
	public final void refresh(final SceneStack sceneStack) {
		if (sceneStack.getCurrent() == null) {
			close();
		}
	}
}
