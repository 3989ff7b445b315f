/*
 * Keeps FileSystemNavigator.roots in step with the mounted roots, adding a name when a root
 * appears and removing it when the root goes.
 */
import javax.microedition.io.file.FileSystemListener;

final class RootListener implements FileSystemListener {

	public final void rootChanged(int event, String rootName) {
		switch (event) {
			case ROOT_ADDED:
				FileSystemNavigator.roots.addElement(rootName);
				break;
			case ROOT_REMOVED:
				FileSystemNavigator.roots.removeElement(rootName);
				break;
		}
	}

}
