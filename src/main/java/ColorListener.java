/**
 * Notified by Color after each component update once that color is marked dirty.
 */
public interface ColorListener {

	public void colorChanged();
}
