/**
 * Translates key events from platform specific key codes to a consistent
 * value.
 */
public abstract class KeyMapper {

	private static KeyMapper instance;

	/**
	 * Default constructor.
	 */
	protected KeyMapper() {}

	/**
	 * Gets an instance of the mapper tuned for a particular platform.
	 *
	 * @return An instance of the mapper tuned for a particular platform.
	 */
	public static KeyMapper getInstance() {
		// Created lazily on first use and then reused for every later call.
		if (instance == null) {
			final String platform = System.getProperty("microedition.platform");
			// Devices that report no platform get the default mapping.
			if (platform == null) {
				instance = new DefaultKeyMapper();
			} else {
				final String platformLower = platform.toLowerCase();
				// Requires both words, in any case and anywhere in the platform string.
				if ((platformLower.indexOf("sony") != -1) && (platformLower.indexOf("ericsson") != -1)) {
					instance = new SonyEricssonKeyMapper();
				} else if (platformLower.indexOf("siemens") != -1) {
					instance = new SiemensKeyMapper();
				} else if (platformLower.indexOf("motorola") != -1) {
					instance = new MotorolaKeyMapper();
				} else {
					instance = new DefaultKeyMapper();
				}
			}
		}
		return instance;
	}

	/**
	 * Changes the key code returned by the JVM to a new value. Allows for looking at key values in a consistent way when using
	 * specific phones instead of using hardcoded values.
	 *
	 * @param platformKey
	 *            Key known to the platform.
	 * @return The key known to the game engine.
	 */
	public abstract int mapKey(int platformKey);
}
