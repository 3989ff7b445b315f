/**
 * An auto-closing option item that uses the default icons of the plain option item.
 */
public final class BackItem extends AutoCloseItem {
	public BackItem(final ControlListener parent, final String title) {
		super(parent, title);
	}
}
