/**
 * Represents a simple text value.
 */
public final class TextValue extends Node {

	private String text;

	public TextValue(final String value) {
		this.text = value;
	}

	/*
	 * (non-Javadoc)
	 * @see Node#toString()
	 */
	public final String toString() {
		return this.text;
	}
}
