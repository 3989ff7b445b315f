/**
 * Three-float vector that asks its owner to refresh whenever it changes, but only after markDirty.
 */
public class Vector3 {

	private float x;
	private float y;
	private float z;

	private Refreshable owner;
	private boolean dirty;

	/**
	 * Constructs a Vector3 object with x,y,z of 0.
	 */
	protected Vector3(final Refreshable owner) {
		// Goes through set, so a subclass's override applies even during construction.
		this(owner, 0.0f, 0.0f, 0.0f);
	}

	/**
	 * Constructs a Vector3 object with specified values for x,y,z.
	 *
	 * @param x
	 *            The x component value.
	 * @param y
	 *            The y component value.
	 * @param z
	 *            The z component value.
	 */
	protected Vector3(final Refreshable owner, final float x, final float y, final float z) {
		this.owner = owner;

		set(x, y, z);
	}

	/**
	 * Translates a vector by the specified x, y and z amounts.
	 *
	 * @param x
	 *            The amount to translate by on the x-axis.
	 * @param y
	 *            The amount to translate by on the y-axis.
	 * @param z
	 *            The amount to translate by on the z-axis.
	 */
	public final void add(final float x, final float y, final float z) {
		set(this.x + x, this.y + y, this.z + z);
	}

	protected final void markDirty() {
		this.dirty = true;
	}

	/**
	 * Parses a string in the format x,y,z and sets the vector.
	 *
	 * @param value
	 *            Vector in x,y,z format
	 * @return true if parse was successful, otherwise false
	 */
	public final boolean parse(final String value) {
		if (value == null) {
			return false;
		}

		try {
			final int indexOfFirstComma = value.indexOf(",", 0);
			// A missing comma makes substring throw, which is a failed parse too.
			final float x = Float.parseFloat(value.substring(0, indexOfFirstComma));
			final int indexOfSecondComma = value.indexOf(",", indexOfFirstComma + 1);
			final float y = Float.parseFloat(value.substring(indexOfFirstComma + 1, indexOfSecondComma));
			final float z = Float.parseFloat(value.substring(indexOfSecondComma + 1, value.length()));
			set(x, y, z);
			return true;
		} catch (final NumberFormatException e) {
			return false;
		} catch (final StringIndexOutOfBoundsException e) {
			return false;
		}
	}

	/**
	 * Returns the current X value of this vector
	 *
	 * @return The current X value of this vector.
	 */
	public final float getX() {
		return this.x;
	}

	/**
	 * Returns the current Y value of this vector
	 *
	 * @return The current Y value of this vector.
	 */
	public final float getY() {
		return this.y;
	}

	/**
	 * Returns the current Z value of this vector
	 *
	 * @return The current Z value of this vector.
	 */
	public final float getZ() {
		return this.z;
	}

	/**
	 * Sets the components of the vector.
	 *
	 * @param x
	 *            The x component value.
	 * @param y
	 *            The y component value.
	 * @param z
	 *            The z component value.
	 */
	public void set(final float x, final float y, final float z) {
		this.x = x;
		this.y = y;
		this.z = z;

		// Once dirty, the owner must not be null.
		if (this.dirty) {
			this.owner.refresh();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return String.valueOf(this.x) + "," + String.valueOf(this.y) + "," + String.valueOf(this.z);
	}
}
