/*
 * Builds the editor's menus, dialogs and controls, and routes their events into a 3D scene, an
 * orbiting camera and file storage. startApp creates the canvas and starts a thread whose run
 * method builds every menu and control and then marks the canvas ready. Menu clicks open controls.
 * Control callbacks and the number keys then change the camera, the scene, or the object held in
 * selectedObject, which objectsChanged keeps in step with the scene's current object. Opening and
 * saving go from a file browser through confirmation or name dialogs to openFile and saveFile, and
 * any failure is turned into an alert.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * One object acts as the listener for menus, keys, scene changes and controls, and as the Runnable
 * for the setup thread, so every callback shares the fields below.
 */
public class Midlet
extends MIDlet
implements MenuItemListener, KeyListener, ObjectsChangedListener, Runnable, ControlListener {
    /**
     * Display obtained in startApp; it is used only to show the canvas.
     */
    private Display display;
    /**
     * Stays null until the first startApp, which is how startApp tells a first launch from a
     * resume.
     */
    private MainCanvas canvas;
    /**
     * Menus are filled in run and added to the canvas menu bar in the order new, edit, view, file,
     * help.
     */
    private Menu newMenu;
    private Menu editMenu;
    private Menu fileMenu;
    private Menu viewMenu;
    private Menu helpMenu;
    /**
     * newItem, saveAsItem and saveImageItem start disabled and are enabled together once the scene
     * gets content. newItem's enabled state is also read as "the scene has content" when a file is
     * opened.
     */
    private MenuItem2 newItem;
    private MenuItem2 openItem;
    private MenuItem2 saveAsItem;
    private MenuItem2 saveImageItem;
    private MenuItem2 exitItem;
    private MenuItem2 rotateViewItem;
    private MenuItem2 zoomItem;
    private MenuItem2 changeViewItem;
    /**
     * These menu items each open the control of the same role, or act directly as the cube and
     * cylinder items do. menuItemClicked tells them apart by reference.
     */
    private MenuItem2 cubeItem;
    private MenuItem2 cylinderItem;
    private MenuItem2 selectItem;
    private MenuItem2 deformItem;
    private MenuItem2 moveItem;
    private MenuItem2 colorItem;
    private MenuItem2 rotateObjectItem;
    private MenuItem2 descriptionItem;
    private MenuItem2 deleteItem;
    private MenuItem2 backgroundItem;
    private MenuItem2 authorsItem;
    /**
     * Controls are matched by reference in the control callbacks. Their field types do not match
     * one pattern: two are DpadControl, two OptionItem, one IconButton and one NamedItem.
     */
    private DpadControl rotateViewSlider;
    private DpadControl zoomSlider;
    private DpadControl selectObjectSlider;
    private OptionItem moveObjectSlider;
    private OptionItem rotateObjectSlider;
    private IconButton deformObjectSlider;
    private NamedItem colorSelector;
    private ChoiceItem backgroundColorChoice;
    private ListControl viewChoice;
    /**
     * Dialogs that offer choices report the pressed label as the value in controlStateChanged. The
     * plain alerts are used only to show an error and, for some, to return to a browser.
     */
    private OptionDialog exitDialog;
    private OptionDialog accessDeniedAlert;
    private OptionDialog readErrorAlert;
    private OptionDialog invalidFileAlert;
    private OptionDialog writeErrorAlert;
    private OptionDialog closeUnsavedDialog;
    private OptionDialog createFolderAlert;
    private OptionDialog overwriteDialog;
    private OptionDialog openImageDialog;
    private OptionDialog aboutAlert;
    /**
     * Fetched from the canvas in run, and used by the view handlers without null checks.
     */
    private OrbitCamera camera;
    private SceneStack scene;
    /**
     * Set only by objectsChanged. Every edit handler and the description and delete items rely on
     * it being non-null while their items are enabled.
     */
    private PrimitiveObject selectedObject;
    /**
     * Options of viewChoice. controlStateChanged maps them to camera presets by reference, so
     * their order in the list does not affect which preset is used.
     */
    private MenuItem topView;
    private MenuItem bottomView;
    private MenuItem sideView;
    private MenuItem directView;
    /**
     * The open browser's path is prefixed to the chosen name in openFile. The save browser's path
     * is used the same way in saveFile, and its value holds the target extension.
     */
    private RootListing openFileBrowser;
    private FolderListing saveFileBrowser;
    /**
     * Text inputs for the new file or folder name and for the object description. Closing one of
     * the three save inputs returns to the save browser.
     */
    private TextInput saveAsWaxDialog;
    private TextInput saveAsPngDialog;
    private TextInput saveFolderDialog;
    private TextInput descriptionDialog;

    @Override
    public void controlClosed(Item control) {
        // The colour item hides the selection colour, and closing any control shows it again, so no
        // object keeps it hidden.
        if (this.selectedObject != null) {
            this.selectedObject.setSelectionHidden(false);
            this.canvas.refresh();
        }
        // The early return skips the overlay check below, so closing a name input shows the save
        // browser again instead of leaving no overlay.
        if (control == this.saveAsWaxDialog || control == this.saveAsPngDialog || control == this.saveFolderDialog) {
            this.saveFileBrowser.show();
            return;
        }
        // The overlay is cleared only when the closing control is the one on screen, so a control
        // that has already replaced it is not removed.
        if (control == this.canvas.getOverlay()) {
            this.canvas.setOverlay(null);
        }
    }

    @Override
    public void controlOpened(Item control) {
        // Only one overlay is kept. Opening any control replaces whatever the canvas was showing.
        this.canvas.setOverlay(control);
    }

    @Override
    public void controlQuickOpened(Item control, int keyCode) {
        // While the select slider is quick-opened, whether the selected object's selection colour is
        // hidden is stored in the slider and the colour is shown. controlQuickClosed puts it back.
        PrimitiveObject selected = this.scene.getCurrent();
        if (selected != null) {
            if (control == this.selectObjectSlider) {
                control.setValue(new Boolean(selected.isSelectionHidden()));
                selected.setSelectionHidden(false);
                this.canvas.refresh();
            }
        }
        // The popup is shown for every quick-opened control, whether or not an object is selected.
        this.canvas.showPopup(control, keyCode);
    }

    @Override
    public void controlQuickClosed(Item control) {
        PrimitiveObject selected = this.scene.getCurrent();
        if (selected != null) {
            if (control == this.selectObjectSlider) {
                // A null value means no state was stored, so the selection colour is left as it is.
                if (control.getValue() != null) {
                    selected.setSelectionHidden((Boolean)control.getValue());
                    this.canvas.refresh();
                }
            }
        }
    }

    @Override
    public void controlStateChanged(Item control, short state, Object value) {
        if (control == this.viewChoice) {
            // The presets do not follow the option order of the view choice.
            if (value == this.topView) {
                this.camera.setPreset(OrbitCamera.FRONTAL);
            } else if (value == this.bottomView) {
                this.camera.setPreset(OrbitCamera.SKY);
            } else if (value == this.sideView) {
                this.camera.setPreset(OrbitCamera.SAGITTAL);
            } else if (value == this.directView) {
                this.camera.setPreset(OrbitCamera.HORIZON);
            }
            this.canvas.refresh();
        } else if (control == this.closeUnsavedDialog) {
            if (value == OptionDialog.yesLabel) {
                // Starting over resets the background to white and empties the scene, then
                // disables the file items, so the next open replaces without asking.
                this.canvas.getClearColor().set(255, 255, 255);
                this.scene.clear();
                this.newItem.setEnabled(false);
                this.saveAsItem.setEnabled(false);
                this.saveImageItem.setEnabled(false);
            }
        } else if (control == this.openFileBrowser) {
            try {
                String fileName = value.toString();
                // When the scene has content, the chosen name is kept in openImageDialog until the
                // user picks open or new. On an empty scene the file is loaded at once and
                // replaces the scene.
                if (this.newItem.isEnabled()) {
                    this.openImageDialog.setValue(fileName);
                    this.openImageDialog.show();
                } else {
                    this.openFile(fileName, true);
                }
            }
            catch (IOException ioException) {
                this.readErrorAlert.show();
            }
            catch (AppException invalidFileException) {
                this.invalidFileAlert.show();
            }
            catch (SecurityException securityException) {
                this.accessDeniedAlert.show();
            }
        } else if (control == this.saveFileBrowser) {
            try {
                String fileName = value.toString();
                // The extension is ".wax" or ".png", as stored by menuItemClicked before the
                // browser was shown.
                String extension = (String)this.saveFileBrowser.getValue();
                switch (state) {
                    // State 1 saves straight under the chosen name. State 2 asks for a new name,
                    // using the input that matches the extension. State 3 asks for a folder name.
                    // Any other state does nothing.
                    case 1: {
                        this.saveFile(fileName, false);
                        break;
                    }
                    case 2: {
                        if (extension.equals(".wax")) {
                            this.saveAsWaxDialog.show();
                            break;
                        }
                        if (!extension.equals(".png")) break;
                        this.saveAsPngDialog.show();
                        break;
                    }
                    case 3: {
                        this.saveFolderDialog.show();
                        break;
                    }
                }
            }
            catch (IOException ioException) {
                this.writeErrorAlert.show();
            }
            catch (SecurityException securityException) {
                this.accessDeniedAlert.show();
            }
        } else if (control == this.saveAsWaxDialog) {
            try {
                // The typed name gets the extension appended, so "box" becomes "box.wax". Saving
                // without overwrite means an existing file brings up the overwrite prompt instead.
                this.saveFile(this.saveAsWaxDialog.getText() + ".wax", false);
            }
            catch (IOException ioException) {
                this.writeErrorAlert.show();
            }
            catch (SecurityException securityException) {
                this.accessDeniedAlert.show();
            }
        } else if (control == this.saveAsPngDialog) {
            try {
                this.saveFile(this.saveAsPngDialog.getText() + ".png", false);
            }
            catch (IOException ioException) {
                this.writeErrorAlert.show();
            }
            catch (SecurityException securityException) {
                this.accessDeniedAlert.show();
            }
        } else if (control == this.saveFolderDialog) {
            try {
                FileConnection fileConnection = (FileConnection)Connector.open("file://" + this.saveFileBrowser.getPath() + value);
                try {
                    fileConnection.mkdir();
                } finally {
                    fileConnection.close();
                }
                // After the folder is made, the browser moves into it and is shown again, so the
                // save can go on there.
                this.saveFileBrowser.navigate(value.toString());
                this.saveFileBrowser.show();
            }
            catch (Exception exception) {
                this.createFolderAlert.show();
            }
        } else if (control == this.descriptionDialog) {
            // The text is stored on the cached selection, which descriptionItem needs to be
            // enabled to reach.
            this.selectedObject.setDescription(this.descriptionDialog.getText());
        } else if (control == this.invalidFileAlert || control == this.readErrorAlert) {
            // When a read error or bad-file alert reports back, the open browser is shown again so
            // another file can be picked.
            this.openFileBrowser.show();
        } else if (control == this.createFolderAlert) {
            this.saveFileBrowser.show();
        } else if (control == this.exitDialog) {
            if (value == OptionDialog.yesLabel) {
                // The animator is stopped before the MIDlet reports itself destroyed.
                this.canvas.getAnimator().cancel();
                this.notifyDestroyed();
            }
        } else if (control == this.overwriteDialog) {
            if (value == OptionDialog.yesLabel) {
                try {
                    // The dialog's value is the file name stored by saveFile. The save is repeated
                    // with overwrite set, which deletes and recreates the file.
                    this.saveFile((String)this.overwriteDialog.getValue(), true);
                }
                catch (IOException ioException) {
                    this.writeErrorAlert.show();
                }
                catch (SecurityException securityException) {
                    this.accessDeniedAlert.show();
                }
            } else {
                // Declining the overwrite returns to the save browser to pick another name.
                this.saveFileBrowser.show();
            }
        } else if (control == this.openImageDialog) {
            // OptionDialog.newLabel replaces the current objects. Any other button adds the file's
            // objects to the scene.
            try {
                this.openFile((String)this.openImageDialog.getValue(), value == OptionDialog.newLabel);
            }
            catch (IOException ioException) {
                this.readErrorAlert.show();
            }
            catch (AppException invalidFileException) {
                this.invalidFileAlert.show();
            }
            catch (SecurityException securityException) {
                this.accessDeniedAlert.show();
            }
        }
    }

    @Override
    public void controlValueChanged(Item control, short axis, boolean forward) {
        if (control == this.zoomSlider) {
            if (axis == 2) {
                // Only axis 2 zooms. A forward step passes -1 and a backward step passes 1.
                this.camera.zoom(forward ? -1.0f : 1.0f);
            }
        } else if (control == this.rotateViewSlider) {
            // Axis 1 changes yaw and axis 2 changes pitch, each by 5 per step. Ten forward steps
            // on axis 1 add -50 to the yaw.
            float f = forward ? -5.0f : 5.0f;
            switch (axis) {
                case 1: {
                    this.camera.addYaw(f);
                    break;
                }
                case 2: {
                    this.camera.addPitch(f);
                    break;
                }
            }
        } else if (control == this.selectObjectSlider) {
            // Only axis 1 moves the selection: forward goes to the next object and backward to the
            // previous one.
            if (axis == 1) {
                if (forward) {
                    this.scene.next();
                } else {
                    this.scene.previous();
                }
            }
        } else if (control == this.moveObjectSlider) {
            // The object edits below assume selectedObject is set. Their menu items are enabled only
            // while objectsChanged finds a selection. Direction codes 1, 2 and 3 map to the x, y
            // and z axes.
            float f = forward ? 0.1f : -0.1f;
            switch (axis) {
                case 1: {
                    // The position vector is changed in place. Ten forward steps on axis 1 move x
                    // by about 1.0, give or take float rounding.
                    this.selectedObject.getPosition().add(f, 0.0f, 0.0f);
                    break;
                }
                case 2: {
                    this.selectedObject.getPosition().add(0.0f, f, 0.0f);
                    break;
                }
                case 3: {
                    this.selectedObject.getPosition().add(0.0f, 0.0f, f);
                    break;
                }
            }
        } else if (control == this.deformObjectSlider) {
            // Scale changes by 0.05 per step, so a unit cube needs 20 forward steps on one axis to
            // reach about 2.0 on that axis.
            float f = forward ? 0.05f : -0.05f;
            switch (axis) {
                case 1: {
                    this.selectedObject.getScale().add(f, 0.0f, 0.0f);
                    break;
                }
                case 2: {
                    this.selectedObject.getScale().add(0.0f, f, 0.0f);
                    break;
                }
                case 3: {
                    this.selectedObject.getScale().add(0.0f, 0.0f, f);
                    break;
                }
            }
        } else if (control == this.rotateObjectSlider) {
            // Rotation changes by 1 per step on the matching component.
            float f = forward ? 1.0f : -1.0f;
            switch (axis) {
                case 1: {
                    this.selectedObject.getRotation().add(f, 0.0f, 0.0f);
                    break;
                }
                case 2: {
                    this.selectedObject.getRotation().add(0.0f, f, 0.0f);
                    break;
                }
                case 3: {
                    this.selectedObject.getRotation().add(0.0f, 0.0f, f);
                    break;
                }
            }
        } else if (control == this.colorSelector) {
            // Colour channels move by 8 per step. A red of 200 becomes 208 after one forward step
            // on axis 1. Any limit on the range is left to the Color setters.
            int n = forward ? 8 : -8;
            Color color = this.selectedObject.getColor();
            switch (axis) {
                case 1: {
                    color.setRed(color.getRed() + n);
                    break;
                }
                case 2: {
                    color.setGreen(color.getGreen() + n);
                    break;
                }
                case 3: {
                    color.setBlue(color.getBlue() + n);
                    break;
                }
            }
        } else if (control == this.backgroundColorChoice) {
            int n = forward ? 8 : -8;
            // The canvas clear colour is changed in place, so nothing needs to be stored back.
            Color color = this.canvas.getClearColor();
            switch (axis) {
                case 1: {
                    color.setRed(color.getRed() + n);
                    break;
                }
                case 2: {
                    color.setGreen(color.getGreen() + n);
                    break;
                }
                case 3: {
                    color.setBlue(color.getBlue() + n);
                    break;
                }
            }
        }
    }

    @Override
    public void commandKeyPressed(int keyCode) {
        switch (keyCode) {
            // Key 1 opens zoom, 2 opens object selection, 4 opens view rotation and 7 opens the view
            // choice.
            case Canvas.KEY_NUM1: {
                this.zoomSlider.quickOpen(keyCode);
                break;
            }
            case Canvas.KEY_NUM2: {
                // Object selection is offered only while selectItem is enabled, which
                // objectsChanged ties to the scene having at least one object.
                if (this.selectItem.isEnabled()) {
                    this.selectObjectSlider.quickOpen(keyCode);
                    break;
                }
                break;
            }
            case Canvas.KEY_NUM4: {
                this.rotateViewSlider.quickOpen(keyCode);
                break;
            }
            case Canvas.KEY_NUM7: {
                this.viewChoice.quickOpen(keyCode);
                break;
            }
        }
    }

    @Override
    public void commandKeyReleased(int keyCode) {
        // The popup for the released key is dismissed first. Then any open overlay control is
        // refreshed against the scene, so it shows the values changed while the key was held.
        this.canvas.dismissPopup(keyCode);
        Item control = this.canvas.getOverlay();
        if (control != null) {
            control.refresh(this.scene);
        }
    }

    /**
     * The unconditional flag is not read. The MIDlet always reports itself destroyed, and any
     * exception is only printed.
     */
    protected void destroyApp(boolean unconditional) {
        try {
            this.notifyDestroyed();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void controlException(Item control, Exception exception) {
        // Control exceptions are only printed and are not shown to the user.
        exception.printStackTrace();
    }

    @Override
    public void menuItemClicked(MenuItem2 item) {
        // Items are matched by reference. An item not listed here does nothing when clicked.
        if (item == this.newItem) {
            this.closeUnsavedDialog.show();
        } else if (item == this.openItem) {
            this.openFileBrowser.show();
        } else if (item == this.saveAsItem) {
            // The browser's value carries the wanted extension. saveFile and the browser's state
            // handler read it to choose between model and image output.
            this.saveFileBrowser.setValue(".wax");
            this.saveFileBrowser.show();
        } else if (item == this.saveImageItem) {
            this.saveFileBrowser.setValue(".png");
            this.saveFileBrowser.show();
        } else if (item == this.exitItem) {
            this.exitDialog.show();
        } else if (item == this.zoomItem) {
            this.zoomSlider.show();
        } else if (item == this.rotateViewItem) {
            this.rotateViewSlider.show();
        } else if (item == this.changeViewItem) {
            this.viewChoice.show();
        } else if (item == this.selectItem) {
            this.selectObjectSlider.show();
        } else if (item == this.moveItem) {
            this.moveObjectSlider.show();
        } else if (item == this.colorItem) {
            // The selection colour is hidden only while the colour control is open, so the object
            // shows its own colour. controlClosed shows the selection colour again.
            this.selectedObject.setSelectionHidden(true);
            this.colorSelector.show();
            this.canvas.refresh();
        } else if (item == this.deformItem) {
            this.deformObjectSlider.show();
        } else if (item == this.rotateObjectItem) {
            this.rotateObjectSlider.show();
        } else if (item == this.descriptionItem) {
            // The input is filled with the current description, so confirming it without edits
            // keeps the text as it was.
            this.descriptionDialog.setText(this.selectedObject.getDescription());
            this.descriptionDialog.show();
        } else if (item == this.deleteItem) {
            // Removing the object is expected to trigger objectsChanged, which refreshes
            // selectedObject and disables the edit items when nothing is left selected.
            this.scene.remove(this.selectedObject);
        } else if (item == this.backgroundItem) {
            this.backgroundColorChoice.show();
        } else if (item == this.cubeItem) {
            // New objects start at the origin with unit scale. Adding one enables the file items,
            // since the scene now has something to clear or save.
            BoxObject cube = new BoxObject();
            cube.getPosition().set(0.0f, 0.0f, 0.0f);
            cube.getScale().set(1.0f, 1.0f, 1.0f);
            this.scene.add(cube);
            this.newItem.setEnabled(true);
            this.saveAsItem.setEnabled(true);
            this.saveImageItem.setEnabled(true);
        } else if (item == this.cylinderItem) {
            CylinderObject cylinder = new CylinderObject();
            cylinder.getPosition().set(0.0f, 0.0f, 0.0f);
            cylinder.getScale().set(1.0f, 1.0f, 1.0f);
            this.scene.add(cylinder);
            this.newItem.setEnabled(true);
            this.saveAsItem.setEnabled(true);
            this.saveImageItem.setEnabled(true);
        } else if (item == this.authorsItem) {
            this.aboutAlert.show();
        }
    }

    /**
     * The whole file is read before the scene is touched. A read or parse failure therefore leaves
     * the scene as it was, and an IllegalArgumentException is rethrown as IOException so the
     * caller shows the read-error alert.
     */
    private void openFile(String fileName, boolean replace) throws IOException, AppException, SecurityException {
        try {
            FileConnection fileConnection = (FileConnection)Connector.open("file://" + this.openFileBrowser.getPath() + fileName);
            StringBuffer stringBuffer = new StringBuffer();
            InputStream inputStream = fileConnection.openInputStream();
            try {
                int n;
                // InputStream.read returns 0 to 255 or -1, so each byte becomes one char of the
                // same value.
                while ((n = inputStream.read()) != -1) {
                    stringBuffer.append((char)n);
                }
            } finally {
                // The stream and the connection are closed even when reading fails partway
                // through.
                inputStream.close();
                fileConnection.close();
            }
            XmlDocument model = XmlDocument.parse(stringBuffer.toString());
            // The scene is cleared only when replacing. Otherwise the loaded objects are added to
            // the current ones.
            if (replace) {
                this.scene.clear();
            }
            this.canvas.loadDocument(model, replace);
            // After a successful load the file items are enabled and the browser closes. On any
            // failure the browser stays open behind the alert.
            this.newItem.setEnabled(true);
            this.saveAsItem.setEnabled(true);
            this.saveImageItem.setEnabled(true);
            this.openFileBrowser.close();
        }
        catch (IllegalArgumentException illegalArgumentException) {
            throw new IOException();
        }
    }

    @Override
    protected void pauseApp() {
        // Stopping the animator is all pausing does. startApp starts it again through
        // restartAnimator.
        this.canvas.getAnimator().cancel();
    }

    @Override
    public void objectsChanged() {
        // selectedObject caches the selection used by the edit handlers. It must be refreshed here
        // before those handlers run again.
        this.selectedObject = this.scene.getCurrent();
        boolean hasSelection = this.selectedObject != null;
        this.colorItem.setEnabled(hasSelection);
        this.moveItem.setEnabled(hasSelection);
        this.deformItem.setEnabled(hasSelection);
        this.rotateObjectItem.setEnabled(hasSelection);
        this.deleteItem.setEnabled(hasSelection);
        this.descriptionItem.setEnabled(hasSelection);
        // Selecting needs only a non-empty scene, not a current object, so it is enabled on its
        // own test.
        this.selectItem.setEnabled(this.scene.getItems().size() != 0);
        this.canvas.refresh();
    }

    /**
     * Runs on a background thread started by startApp. Resources, file system roots and screen
     * metrics are set up before any menu or control is built, and the screen width is passed to
     * controls that lay themselves out by it.
     */
    public void run() {
        UiSprites.loadImages();
        FileSystemNavigator.loadRoots();
        int width = this.canvas.getWidth();
        ScreenBuffer.initBuffer(width, this.canvas.getHeight());
        // The camera and the scene must be fetched before any handler can fire, because
        // the handlers use them without null checks.
        this.camera = this.canvas.getCamera();
        this.scene = this.canvas.getScene();
        // Menus and items are built here, and items created with false start disabled. The enabled
        // states are changed later by objectsChanged and by the file and new-object handlers.
        this.newMenu = new Menu("\u041d\u043e\u0432\u044b\u0439");
        this.editMenu = new Menu("\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c");
        this.fileMenu = new Menu("\u0424\u0430\u0439\u043b");
        this.viewMenu = new Menu("\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440");
        this.helpMenu = new Menu("\u041f\u043e\u043c\u043e\u0449\u044c");
        this.newItem = new MenuItem2("\u041d\u043e\u0432\u044b\u0439", false);
        this.openItem = new MenuItem2("\u041e\u0442\u043a\u0440\u044b\u0442\u044c");
        this.saveAsItem = new MenuItem2("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u043a\u0430\u043a", false);
        this.saveImageItem = new MenuItem2("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0438\u0437\u043e\u0431\u0440. \u043a\u0430\u043a", false);
        this.exitItem = new MenuItem2("\u0412\u044b\u0445\u043e\u0434");
        this.rotateViewItem = new MenuItem2("\u0412\u0440\u0430\u0449\u0435\u043d\u0438\u0435");
        this.zoomItem = new MenuItem2("\u0417\u0443\u043c");
        this.changeViewItem = new MenuItem2("\u0418\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u0435");
        this.cubeItem = new MenuItem2("\u041a\u0443\u0431");
        this.cylinderItem = new MenuItem2("\u0426\u0438\u043b\u0438\u043d\u0434\u0440");
        this.selectItem = new MenuItem2("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", false);
        this.moveItem = new MenuItem2("\u041f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0435", false);
        this.colorItem = new MenuItem2("\u0426\u0432\u0435\u0442", false);
        this.deformItem = new MenuItem2("\u0414\u0435\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f", false);
        this.rotateObjectItem = new MenuItem2("\u0412\u0440\u0430\u0449\u0435\u043d\u0438\u0435", false);
        this.descriptionItem = new MenuItem2("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435", false);
        this.deleteItem = new MenuItem2("\u0423\u0434\u0430\u043b\u0438\u0442\u044c", false);
        this.backgroundItem = new MenuItem2("\u0424\u043e\u043d");
        this.authorsItem = new MenuItem2("\u0410\u0432\u0442\u043e\u0440\u044b");
        // Each control gets the midlet as its listener. Some also get the screen width read above.
        this.backgroundColorChoice = new ChoiceItem(this, "\u0426\u0432\u0435\u0442 \u0444\u043e\u043d\u0430");
        this.rotateViewSlider = new DpadControl(this, "\u041f\u043e\u0432\u0435\u0440\u043d\u0443\u0442\u044c \u0432\u0438\u0434", (short)3);
        this.zoomSlider = new DpadControl(this, "\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440 \u0437\u0443\u043c\u043e\u043c", (short)2);
        this.viewChoice = new ListControl(this, "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0432\u0438\u0434", width);
        this.exitDialog = new OptionDialog(this, "\u0412\u044b \u0443\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0432\u044b\u0439\u0442\u0438?", width, OptionDialog.yesNoOptions);
        this.closeUnsavedDialog = new OptionDialog(this, "\u0412\u044b \u0443\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0437\u0430\u043a\u0440\u044b\u0442\u044c \u043d\u0435 \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0432 \u0444\u0430\u0439\u043b?", width, OptionDialog.yesNoOptions);
        this.createFolderAlert = new OptionDialog(this, "\u041d\u0435 \u043c\u043e\u0433\u0443 \u0441\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u0430\u043f\u043a\u0443", width);
        this.accessDeniedAlert = new OptionDialog(this, "\u0414\u043e\u0441\u0442\u0443\u043f \u043a \u0444\u0430\u0439\u043b\u0443 \u0437\u0430\u043f\u0440\u0435\u0449\u0435\u043d", width);
        this.readErrorAlert = new OptionDialog(this, "\u041d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u0444\u0430\u0439\u043b", width);
        this.writeErrorAlert = new OptionDialog(this, "\u041d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c \u0444\u0430\u0439\u043b", width);
        this.invalidFileAlert = new OptionDialog(this, "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u0444\u0430\u0439\u043b", width);
        this.overwriteDialog = new OptionDialog(this, "\u041f\u0435\u0440\u0435\u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c \u0444\u0430\u0439\u043b?", width, OptionDialog.yesNoOptions);
        // This dialog offers openLabel and newLabel. Only newLabel is checked by name in
        // controlStateChanged, and it makes the open replace the scene.
        this.openImageDialog = new OptionDialog(this, "\u041e\u0442\u043a\u0440\u044b\u0442\u044c \u0444\u0430\u0439\u043b \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f \u0438\u043b\u0438 \u043d\u043e\u0432\u044b\u0439 \u0444\u0430\u0439\u043b?", width, new Heading[]{OptionDialog.openLabel, OptionDialog.newLabel});
        this.aboutAlert = new OptionDialog(this, "Mobile 3D Studio v1.22 (C) Example Soft Labs WAP.EXAMPLESOFT.EXAMPLE \u041a\u0438\u0442\u0430\u0439\u0441\u043a\u0430\u044f \u043b\u043e\u043a\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u044f: Alpha Translators \u0420\u0443\u0441\u0441\u043a\u0430\u044f \u043b\u043e\u043a\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u044f: Beta Translators BETA.TRANSLATORS.EXAMPLE E-mail: beta@translators.example", width);
        this.saveAsWaxDialog = new TextInput(this, "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u043a\u0430\u043a", "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0438\u043c\u044f \u0444\u0430\u0439\u043b\u0430");
        this.saveAsPngDialog = new TextInput(this, "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0438\u0437\u043e\u0431\u0440. \u043a\u0430\u043a", "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0438\u043c\u044f \u0444\u0430\u0439\u043b\u0430");
        this.saveFolderDialog = new TextInput(this, "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0444\u0430\u0439\u043b \u043a\u0430\u043a", "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0438\u043c\u044f \u043f\u0430\u043f\u043a\u0438");
        this.descriptionDialog = new TextInput(this, "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u043e\u043f\u0438\u0441\u0430\u043d\u0438\u0435", "\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435");
        this.topView = new MenuItem("\u0421\u0432\u0435\u0440\u0445\u0443");
        this.bottomView = new MenuItem("\u0421\u043d\u0438\u0437\u0443");
        this.sideView = new MenuItem("\u0421\u0431\u043e\u043a\u0443");
        this.directView = new MenuItem("\u041f\u0440\u044f\u043c\u043e");
        // The order of addItem sets the order shown in the view list. The presets are chosen by
        // reference in controlStateChanged.
        this.viewChoice.addItem(this.topView);
        this.viewChoice.addItem(this.bottomView);
        this.viewChoice.addItem(this.sideView);
        this.viewChoice.addItem(this.directView);
        this.selectObjectSlider = new DpadControl(this, "\u0412\u044b\u0431\u0440\u0430\u0442\u044c \u043e\u0431\u044a\u0435\u043a\u0442", (short)1);
        this.moveObjectSlider = new OptionItem(this, "\u041f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u043e\u0431\u044a\u0435\u043a\u0442\u0430");
        this.deformObjectSlider = new IconButton(this, "\u0414\u0435\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f \u043e\u0431\u044a\u0435\u043a\u0442\u0430");
        this.colorSelector = new NamedItem(this, "\u0412\u044b\u0431\u043e\u0440 \u0446\u0432\u0435\u0442\u0430");
        this.rotateObjectSlider = new OptionItem(this, "\u0412\u0440\u0430\u0449\u0435\u043d\u0438\u0435 \u043e\u0431\u044a\u0435\u043a\u0442\u0430");
        this.openFileBrowser = new RootListing(this, "\u041e\u0442\u043a\u0440\u044b\u0442\u044c \u0444\u0430\u0439\u043b", width);
        this.saveFileBrowser = new FolderListing(this, "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0444\u0430\u0439\u043b \u043a\u0430\u043a", width);
        // The menu bar is filled only after every item and control exists, so a menu click cannot
        // reach a handler whose control is still null.
        MenuBar menuBar = this.canvas.getMenuBar();
        menuBar.add(this.newMenu);
        menuBar.add(this.editMenu);
        menuBar.add(this.viewMenu);
        menuBar.add(this.fileMenu);
        menuBar.add(this.helpMenu);
        this.newMenu.add(this.cubeItem);
        this.newMenu.add(this.cylinderItem);
        this.editMenu.add(this.moveItem);
        this.editMenu.add(this.deformItem);
        this.editMenu.add(this.rotateObjectItem);
        this.editMenu.add(this.colorItem);
        this.editMenu.add(this.descriptionItem);
        this.editMenu.add(this.deleteItem);
        this.editMenu.add(this.backgroundItem);
        this.editMenu.add(this.selectItem);
        this.fileMenu.add(this.newItem);
        this.fileMenu.add(this.openItem);
        this.fileMenu.add(this.saveAsItem);
        this.fileMenu.add(this.saveImageItem);
        this.fileMenu.add(this.exitItem);
        this.viewMenu.add(this.zoomItem);
        this.viewMenu.add(this.rotateViewItem);
        this.viewMenu.add(this.changeViewItem);
        this.helpMenu.add(this.authorsItem);
        // The animator starts and the canvas finishes loading. Only after a pause of 2000 ms is
        // the canvas marked ready. An interrupt just ends the pause early.
        this.canvas.getAnimator().start();
        this.canvas.finishLoading();
        try {
            Thread.sleep(2000L);
        }
        catch (InterruptedException interruptedException) {
        }
        this.canvas.setReady(true);
    }

    private void saveFile(String fileName, boolean overwrite) throws IOException, SecurityException {
        // The target is the save browser's current path plus fileName. The connection is closed in
        // the finally block on every path below.
        FileConnection fileConnection = (FileConnection)Connector.open("file://" + this.saveFileBrowser.getPath() + fileName);
        OutputStream outputStream = null;
        try {
            // Without overwrite, an existing file stores its name in overwriteDialog, shows the
            // prompt and returns without writing. A yes answer calls back here with overwrite set.
            if (!overwrite && fileConnection.exists()) {
                this.overwriteDialog.setValue(fileName);
                this.overwriteDialog.show();
                return;
            }
            // With overwrite set, the old file is deleted and recreated so no stale bytes stay
            // past the new content.
            if (fileConnection.exists()) {
                fileConnection.delete();
            }
            fileConnection.create();
            outputStream = fileConnection.openOutputStream();
            String extension = (String)this.saveFileBrowser.getValue();
            // The format is chosen from the browser's stored extension, not from fileName. A name
            // typed with another suffix is still written in the stored format.
            if (extension.endsWith(".wax")) {
                String xml = this.canvas.saveDocument().toString();
                // OutputStream.write(int) writes the low 8 bits, so each char of the XML text is
                // written as one byte.
                for (int i = 0; i < xml.length(); ++i) {
                    outputStream.write(xml.charAt(i));
                }
            } else if (extension.endsWith(".png")) {
                Image image = this.canvas.getBuffer();
                int width = image.getWidth();
                int height = image.getHeight();
                byte[] red = new byte[width * height];
                byte[] green = new byte[red.length];
                byte[] blue = new byte[red.length];
                byte[] alpha = new byte[red.length];
                int[] pixels = new int[red.length];
                // getRGB fills one int per pixel in row order, with the stride equal to the width.
                image.getRGB(pixels, 0, width, 0, 0, width, height);
                // split each pixel into separate channel planes, fully opaque
                for (int i = 0; i < pixels.length; ++i) {
                    alpha[i] = -1;
                    // Each channel takes its own byte of the packed pixel. 0x00336699 gives red
                    // 0x33, green 0x66 and blue 0x99, and the pixel's own alpha byte is replaced
                    // by the value set above.
                    blue[i] = (byte)pixels[i];
                    green[i] = (byte)(pixels[i] >> 8);
                    red[i] = (byte)(pixels[i] >> 16);
                }
                // The channel planes are passed in alpha, red, green, blue order, along with the
                // image size.
                outputStream.write(PngEncoder.encode(image.getWidth(), image.getHeight(), alpha, red, green, blue));
            }
            // The browser closes only after the whole file is written. On failure it stays open
            // behind the alert.
            this.saveFileBrowser.close();
        }
        catch (IllegalArgumentException illegalArgumentException) {
            // IllegalArgumentException is turned into IOException, so the caller shows the
            // write-error alert for it too.
            throw new IOException();
        }
        finally {
            // Also closed when the overwrite prompt is shown or a write fails.
            if (outputStream != null) {
                outputStream.close();
            }
            fileConnection.close();
        }
    }

    /**
     * The canvas is shown at once, and the slow setup in run() happens on a separate thread so
     * startApp returns quickly. A resume after pauseApp keeps the canvas and its scene, and only
     * starts the animator again.
     */
    protected void startApp() {
        if (this.canvas != null) {
            this.canvas.restartAnimator();
            return;
        }
        this.display = Display.getDisplay(this);
        // The midlet itself is passed three times as the canvas's listener arguments.
        this.canvas = new MainCanvas(this, this, this);
        this.display.setCurrent(this.canvas);
        // run builds the menus and controls on this new thread while the canvas is already on
        // screen.
        new Thread(this).start();
    }
}
