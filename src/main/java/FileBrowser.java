/*
 * Shows the entries of a FileSystemNavigator directory as a list control and passes picked files
 * up to a parent listener. The browser is the owner of its own list, so selections reach
 * controlStateChanged. There, ".." or a name ending in a slash navigates in place, and any other
 * name goes to the parent as state id 1 with that name. Other events are forwarded unchanged,
 * except value changes, which are dropped.
 */
import java.io.IOException;

public class FileBrowser extends ListControl implements ControlListener {

	/**
	 * Shared by all browsers and listed first in any directory other than the root.
	 */
	private static MenuItem PARENT_ITEM = new MenuItem("..");

	private ControlListener parent;
	private FileSystemNavigator model;

	/**
	 * Constructs a new instance. The list is filled when the browser is
	 * opened.
	 */
	public FileBrowser(final ControlListener parent, final String title,
			final int screenWidth) {
		// A constructor cannot pass this to super, so null goes up and setOwner replaces it.
		super(null, title, screenWidth, false);

		setOwner(this);
		this.parent = parent;

		this.model = new FileSystemNavigator();
	}

	/*
	 * (non-Javadoc)
	 * @see ControlListener#controlClosed(Item)
	 */
	public void controlClosed(Item source) {
		parent.controlClosed(source);
	}

	/*
	 * (non-Javadoc)
	 * @see ControlListener#controlException(Item,
	 *      java.lang.Exception)
	 */
	public void controlException(Item source, Exception e) {
		parent.controlException(source, e);
	}

	/*
	 * (non-Javadoc)
	 * @see ControlListener#controlOpened(Item)
	 */
	public void controlOpened(Item source) {
		parent.controlOpened(source);
	}

	/*
	 * (non-Javadoc)
	 * @see ControlListener#controlQuickClosed(Item)
	 */
	public void controlQuickClosed(Item source) {
		parent.controlQuickClosed(source);
	}

	/*
	 * (non-Javadoc)
	 * @see ControlListener#controlQuickOpened(Item, int)
	 */
	public void controlQuickOpened(Item source, int keyCode) {
		parent.controlQuickOpened(source, keyCode);
	}

	/*
	 * (non-Javadoc)
	 * @see ControlListener#controlStateChanged(Item, short,
	 *      java.lang.Object)
	 */
	public void controlStateChanged(Item source, short id, Object value) {
		final MenuItem menuItem = (MenuItem) value;
		final String path = menuItem.getText();

		if (path.equals("..") || path.endsWith("/")) {
			navigate(path);
		} else {
			parent.controlStateChanged(source, (short) 1, path);
		}
	}

	public void controlValueChanged(Item source, short id, boolean value) {}

	public final String getPath() {
		return this.model.getCurrentPath();
	}

	protected final ControlListener getParent() {
		return this.parent;
	}

	public final void navigate(final String path) {
		try {
			// The list is cleared first, so after an IOException no old entries remain; the error
			// goes to the parent with this browser as its source.
			clearItems();

			if (path != null) {
				model.changeDirectory(path);
			}
			if (!model.isAtRoot()) {
				addItem(PARENT_ITEM);
			}

			addItems(model.listEntries());
		} catch (IOException e) {
			parent.controlException(this, e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see Item#show()
	 */
	public final void show() {
		navigate((String) null);
		super.show();
	}
}
