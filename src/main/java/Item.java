import javax.microedition.lcdui.Graphics;

/**
 * Base for UI controls that report lifecycle and value events to a ControlListener owner.
 */
public abstract class Item {

	private ControlListener owner;

	private String title;

	private Object value;

	private boolean ready;

	public Item(final ControlListener owner, final String title) {
		this.owner = owner;
		this.title = title;
	}

	/**
	 * Override to update the item on each tick.
	 */
	public void tick() {}

	/**
	 * Causes the instance's closed event to fire.
	 */
	public void close() {
		// Close, show and the quick variants only notify the owner; the owner must not be null
		// when they are called.
		this.owner.controlClosed(this);
	}

	/**
	 * Gets the item's owner.
	 *
	 * @return the control's owner
	 */
	public final ControlListener getOwner() {
		return this.owner;
	}

	/**
	 * Gets the item's state value.
	 *
	 * @return the item's state
	 */
	public final Object getValue() {
		return this.value;
	}

	/**
	 * Gets the item's title.
	 *
	 * @return The item's title.
	 */
	public final String getTitle() {
		return this.title;
	}

	/**
	 * Returns true if the control is ready for use otherwise false.
	 *
	 * @return true ready state otherwise false
	 */
	public final boolean isReady() {
		return this.ready;
	}

	/**
	 * Called when a command key is released, so the open item can follow changes to the scene.
	 */
	public void refresh(final SceneStack stack) {}

	/**
	 * Handles a key event.
	 *
	 * @param key
	 *            The key code.
	 */
	public abstract void handleKey(int key, boolean asPopup);

	/**
	 * Causes the instance's opened event to fire.
	 */
	public void show() {
		this.owner.controlOpened(this);
	}

	/**
	 * Causes the instance's quick opened event to fire.
	 */
	public final void quickOpen(final int keyCode) {
		this.owner.controlQuickOpened(this, keyCode);
	}

	public final void quickClose() {
		this.owner.controlQuickClosed(this);
	}

	/**
	 * Called when the item should render itself.
	 *
	 * @param graphics
	 *            The instance of the graphics engine.
	 */
	public abstract void paint(Graphics graphics, boolean asPopup);

	protected final void setOwner(final ControlListener owner) {
		this.owner = owner;
	}

	public final void setReady(final boolean ready) {
		// Always stores true whatever argument is given, so an item can never be marked not-ready.
		this.ready = true;
	}

	/**
	 * Sets the item's state value.
	 *
	 * @param value
	 *            The state to change to.
	 */
	public final void setValue(final Object value) {
		this.value = value;
	}
}
