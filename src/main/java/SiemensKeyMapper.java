/**
 * Maps Siemens key codes onto the common codes: soft keys -1/-4, arrows -59..-62 and fire -26.
 */
public final class SiemensKeyMapper extends KeyMapper {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int mapKey(final int platformKey) {
		// Here -1 and -4 are the soft keys, although the common codes give those values to up and
		// right.
		switch (platformKey) {
		case -1: {
			return -6;
		}

		case -4: {
			return -7;
		}

		case -59: {
			return -1;
		}

		case -60: {
			return -2;
		}

		case -61: {
			return -3;
		}

		case -62: {
			return -4;
		}

		case -26: {
			return -5;
		}
		}
		// Codes not listed here pass through unchanged.
		return platformKey;
	}
}
