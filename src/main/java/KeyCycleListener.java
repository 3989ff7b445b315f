/**
 * Receives repeated presses of the same key, used for multi-tap input.
 */
public interface KeyCycleListener {

	/**
	 * Called when the user is cycling through key presses.
	 *
	 * @param keyCode
	 *            The key code.
	 * @param cycles
	 *            The number of times the key has been cycled.
	 */
	public void onKeyCycle(int keyCode, int cycles);
}
