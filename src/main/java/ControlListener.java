/**
 * Receives an item's events: opened, closed, quick opened with its key code, quick closed, value
 * or state changes by id, and reported exceptions.
 */
public interface ControlListener {

	public void controlOpened(Item source);

	public void controlQuickOpened(Item source, int keyCode);

	public void controlQuickClosed(Item source);

	public void controlClosed(Item source);

	public void controlValueChanged(Item source, short id, boolean value);

	public void controlStateChanged(Item source, short id, Object value);

	public void controlException(Item source, Exception e);
}
