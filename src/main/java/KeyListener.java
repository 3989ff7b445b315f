/**
 * Receives command key events.
 */
public interface KeyListener {

	/**
	 * Called when a key is pressed.
	 *
	 * @param keyCode
	 *            the unique code for the key
	 */
	public void commandKeyPressed(int keyCode);

	/**
	 * Called when a key is released.
	 *
	 * @param keyCode
	 *            the unique code for the key
	 */
	public void commandKeyReleased(int keyCode);
}
