/**
 * A vector whose set clamps each component to zero or above, including when the base constructor
 * calls set.
 */
public final class ClampedVector3 extends Vector3 {

	protected ClampedVector3(final Refreshable owner, final float x, final float y, final float z) {
		super(owner,1.0f,1.0f,1.0f);
	}

	@Override
	public final void set(final float x, final float y, final float z) {
		super.set(Math.max(0.0f, x),Math.max(0.0f,y),Math.max(0.0f, z));
	}
}
