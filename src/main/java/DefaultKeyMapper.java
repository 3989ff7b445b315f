/**
 * Mapper for platforms that already send the common codes: -1/-2 up/down, -3/-4 left/right, -5
 * fire, -6/-7 soft keys, -8 clear.
 */
public class DefaultKeyMapper extends KeyMapper {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int mapKey(final int platformKey) {
		// The codes are already common, so every key, digits included, is returned unchanged.
		return platformKey;
	}
}
