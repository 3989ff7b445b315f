/*
 * Keeps an ordered list of scene primitives and at most one selected entry, and tells the listener
 * after every selection change. Adding selects the new primitive, and removing or clearing drops
 * the selection. Next and previous step through the list with a "none" position between its last
 * and first entries. render and applyFog pass the same call to each primitive in list order.
 */
import java.util.Vector;

import javax.microedition.m3g.Graphics3D;

public final class SceneStack {

	private Vector items = new Vector();

	private PrimitiveObject current;
	/**
	 * -1 means nothing is selected; select keeps it in step with current.
	 */
	private int index = -1;

	private ObjectsChangedListener listener;

	public SceneStack(final ObjectsChangedListener listener) {
		this.listener = listener;
	}

	public final void add(final PrimitiveObject primitive) {
		deselect();

		items.addElement(primitive);
		select(items.size() - 1);
	}

	public final void deselect() {
		select(-1);
	}

	public final PrimitiveObject getCurrent() {
		return this.current;
	}

	public final Vector getItems() {
		return this.items;
	}

	/**
	 * Renders all primitives being managed by the scene stack.
	 */
	public final void render(final Graphics3D graphics3d) {
		for (int i = 0; i < items.size(); i++) {
			final PrimitiveObject item = (PrimitiveObject) items.elementAt(i);

			item.render(graphics3d);
		}
	}

	public final void remove(final PrimitiveObject primitive) {
		// Deselects only if the primitive was in the list, so removing an unknown one fires no
		// event.
		if (items.removeElement(primitive)) {
			deselect();
		}
	}

	public final void clear() {
		items.removeAllElements();
		deselect();
	}

	public final void next() {
		index++;

		// Stepping past the last entry lands on none, and from none the next step picks the first;
		// with 3 items the order is 2, -1, 0.
		if (index == items.size()) {
			index = -1;
		}
		select(index);
	}

	public final void previous() {
		index--;

		if (index == -2) {
			index = (items.size() - 1);
		}
		select(index);
	}

	/**
	 * Applies the same fog to each display object.
	 */
	public final void applyFog(final javax.microedition.m3g.Fog fog) {
		for (int i = 0; i < items.size(); i++) {
			final PrimitiveObject item = (PrimitiveObject) items.elementAt(i);

			item.setFog(fog);
		}
	}

	private void select(final int index) {
		// The old selection is cleared before the new one is set, so select never leaves two
		// primitives marked.
		if (current != null) {
			current.setSelected(false);
			// The old selection never keeps its selection colour hidden when selection moves.
			current.setSelectionHidden(false);
		}

		if (index >= 0) {
			current = (PrimitiveObject) items.elementAt(index);
			current.setSelected(true);

			this.index = index;
		} else {
			current = null;
			this.index = -1;
		}

		listener.objectsChanged();
	}
}
