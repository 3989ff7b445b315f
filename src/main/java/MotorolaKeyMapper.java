/**
 * Rewrites six platform key codes, such as -22 to -7, and returns any other code, -1 included,
 * unchanged.
 */
public final class MotorolaKeyMapper extends KeyMapper {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int mapKey(final int platformKey) {
		switch (platformKey) {
		case -22: {
			return -7;
		}

		case -21: {
			return -6;
		}

		case -20: {
			return -5;
		}

		case -5: {
			return -4;
		}

		case -6: {
			return -2;
		}

		case -2: {
			return -3;
		}

		case -1: {
			return -1;
		}
		}
		return platformKey;
	}
}
