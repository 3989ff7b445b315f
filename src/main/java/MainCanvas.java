/*
 * Runs the editor screen. Until setReady it paints a white splash with the centred logo; after
 * that it draws the M3G scene through an off-screen image, with the menu bar and an optional
 * overlay and popup on top. Mapped key codes go first to a shown popup, then to the overlay, then
 * to the menu bar, while digits, '*' and '#' go to the overlay or to the command listener. A
 * FrameTask calls tick about every 16 ms to step the menu and item animations and repaint.
 * loadDocument and saveDocument move the clear color, camera state and scene objects to and from
 * an XmlDocument.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Fog;
import javax.microedition.m3g.Graphics3D;

public final class MainCanvas extends Canvas implements ColorListener {

	/**
	 * Cleared into the buffer before each 3D render; its color follows clearColor through
	 * colorChanged.
	 */
	private Background background = new Background();

	private Graphics3D graphics3D;

	private Fog fog;

	private Image buffer;

	private Graphics bufferGraphics;

	private FrameTask ticker;

	/**
	 * While this is true and the canvas is not ready, the splash also draws the caption under the
	 * logo; finishLoading clears it.
	 */
	private boolean loading;

	/**
	 * Gates key handling and switches paint from the splash to the scene.
	 */
	private boolean ready;

	private Image2 logo;

	private Color clearColor;

	private MenuBar menuBar;

	private Item popup;

	private Item overlay;

	/**
	 * Id of the shown popup; Integer.MAX_VALUE means no popup, and showPopup only accepts a new
	 * one in that state.
	 */
	private int popupId;

	/**
	 * Set when the 3D view must be rendered again; paint clears it after rendering.
	 */
	private boolean dirty;

	private KeyListener commandListener;

	private KeyMapper keyMapper;

	private OrbitCamera camera;

	private SceneStack scene;

	public MainCanvas(KeyListener commandListener, MenuItemListener menuItemListener, ObjectsChangedListener objectsListener) {
		this.loading = true;
		this.ready = false;
		this.popupId = Integer.MAX_VALUE;
		this.dirty = true;
		this.fog = new Fog();
		this.keyMapper = KeyMapper.getInstance();
		this.clearColor = new Color(this, 255, 255, 255);
		clearColor.markDirty();
		this.logo = Image2.read(getClass().getResourceAsStream("/logo.argb"));
		this.commandListener = commandListener;
		this.ticker = new FrameTask(this);
		this.scene = new SceneStack(objectsListener);
		this.menuBar = new MenuBar(this, menuItemListener);
		// Full-screen mode is set before the size is read, so the camera aspect, the buffer and
		// the layout all use the full display.
		setFullScreenMode(true);
		int width = getWidth();
		int height = getHeight();
		// Fog takes the starting clear color, so distant geometry fades toward the background.
		fog.setColor(clearColor.getPacked());
		fog.setMode(Fog.EXPONENTIAL);
		fog.setDensity(0.1f);
		camera = new OrbitCamera(width, height);
		graphics3D = Graphics3D.getInstance();
		scene.applyFog(fog);
		// Copies the clear color into the background once at start.
		colorChanged();
		buffer = Image.createImage(width, height);
		bufferGraphics = buffer.getGraphics();
		camera.setPreset(OrbitCamera.FRONTAL);
	}

	public void colorChanged() {
		background.setColor(clearColor.getPacked());
	}

	/**
	 * Runs on the FrameTask timer thread, not the UI event thread; repaint only queues a paint.
	 */
	public void tick() {
		menuBar.stepAnimation();
		if (popup != null) {
			popup.tick();
		}
		if (overlay != null) {
			overlay.tick();
		}
		repaint();
	}

	/**
	 * Passes the current id, so it closes whatever popup is shown and does nothing when none is.
	 */
	public void dismissCurrentPopup() {
		dismissPopup(popupId);
	}

	/**
	 * Only the current popup's id closes it; a stale id is ignored, so a late dismiss cannot close
	 * a newer popup, and with no popup shown there is nothing to close.
	 */
	public void dismissPopup(int id) {
		if (id == popupId && popup != null) {
			popup.quickClose();
			popup = null;
			// After closing, the bar shows the overlay's title again if an overlay is still up,
			// else no message.
			popupId = Integer.MAX_VALUE;
			if (overlay != null) {
				menuBar.setMessage(overlay.getTitle());
			} else {
				menuBar.clearMessage();
			}
		}
	}

	public FrameTask getAnimator() {
		return ticker;
	}

	/**
	 * A cancelled animator cannot be scheduled again, so a new one takes its place.
	 */
	public void restartAnimator() {
		ticker = new FrameTask(this);
		ticker.start();
	}

	public Color getClearColor() {
		return clearColor;
	}

	public Item getOverlay() {
		return overlay;
	}

	public OrbitCamera getCamera() {
		return camera;
	}

	public MenuBar getMenuBar() {
		return menuBar;
	}

	public SceneStack getScene() {
		return scene;
	}

	public Image getBuffer() {
		return buffer;
	}

	public void finishLoading() {
		loading = false;
	}

	/**
	 * Ignored until ready. Any exception during dispatch is printed and swallowed, and the repaint
	 * is then skipped.
	 */
	protected void keyPressed(int keyCode) {
		if (!ready) {
			return;
		}
		// Recorded before dispatch and passed to the handlers as the popup state at the time of
		// the press.
		boolean popupShown = (popup != null);
		try {
			keyCode = keyMapper.mapKey(keyCode);
			// -1..-4 move through the menus, -5/-6 open or activate, -7 closes;
			// digits, '*' and '#' go to the overlay when it is ready, else to the command listener
			switch (keyCode) {
				// -8 goes only to the overlay, with the popup flag forced to false, even while a
				// popup is shown.
				case -8:
					if (overlay != null) {
						overlay.handleKey(keyCode, false);
					}
					break;
				case -7:
					// While a popup is shown -7 is ignored; otherwise it goes to the overlay or
					// closes the menu.
					if (popup == null) {
						if (overlay != null) {
							overlay.handleKey(keyCode, popupShown);
						} else {
							menuBar.setMenuOpen(false);
						}
					}
					break;
				case -6:
				case -5:
					// With no overlay the key toggles the menu: the first press opens it, and the
					// next activates the selected item, which also closes it.
					if (popup == null) {
						if (overlay != null) {
							overlay.handleKey(keyCode, popupShown);
						} else if (menuBar.isMenuOpen()) {
							menuBar.activateItem();
						} else {
							menuBar.setMenuOpen(true);
						}
					}
					break;
				case -4:
					// The four direction codes share one priority: popup, then overlay, then menu
					// bar; when a popup or overlay takes the key, the 3D view is marked for
					// re-render.
					if (popup != null) {
						popup.handleKey(keyCode, popupShown);
						dirty = true;
					} else if (overlay != null) {
						overlay.handleKey(keyCode, popupShown);
						dirty = true;
					} else {
						// With the menu bar in charge, -4 and -3 switch menus whether or not a
						// menu is open, while -2 and -1 move between items only when one is open.
						menuBar.selectNextMenu();
					}
					break;
				case -3:
					if (popup != null) {
						popup.handleKey(keyCode, popupShown);
						dirty = true;
					} else if (overlay != null) {
						overlay.handleKey(keyCode, popupShown);
						dirty = true;
					} else {
						menuBar.selectPrevMenu();
					}
					break;
				case -2:
					if (popup != null) {
						popup.handleKey(keyCode, popupShown);
						dirty = true;
					} else if (overlay != null) {
						overlay.handleKey(keyCode, popupShown);
						dirty = true;
					} else if (menuBar.isMenuOpen()) {
						menuBar.selectNextItem();
					}
					break;
				case -1:
					if (popup != null) {
						popup.handleKey(keyCode, popupShown);
						dirty = true;
					} else if (overlay != null) {
						overlay.handleKey(keyCode, popupShown);
						dirty = true;
					} else if (menuBar.isMenuOpen()) {
						menuBar.selectPrevItem();
					}
					break;
				case KEY_POUND:
				case KEY_STAR:
				case KEY_NUM0:
				case KEY_NUM1:
				case KEY_NUM2:
				case KEY_NUM3:
				case KEY_NUM4:
				case KEY_NUM5:
				case KEY_NUM6:
				case KEY_NUM7:
				case KEY_NUM8:
				case KEY_NUM9:
					// An overlay that is not ready lets the digits, '*' and '#' fall through to the
					// command listener.
					if (overlay != null && overlay.isReady()) {
						overlay.handleKey(keyCode, false);
					} else {
						commandListener.commandKeyPressed(keyCode);
					}
					break;
				default:
					break;
			}
			repaint();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Only digits, '*' and '#' are reported on release, always to the command listener, even when
	 * the overlay took the press.
	 */
	protected void keyReleased(int keyCode) {
		if (ready) {
			keyCode = keyMapper.mapKey(keyCode);
			switch (keyCode) {
				case KEY_POUND:
				case KEY_STAR:
				case KEY_NUM0:
				case KEY_NUM1:
				case KEY_NUM2:
				case KEY_NUM3:
				case KEY_NUM4:
				case KEY_NUM5:
				case KEY_NUM6:
				case KEY_NUM7:
				case KEY_NUM8:
				case KEY_NUM9:
					commandListener.commandKeyReleased(keyCode);
					break;
				default:
					break;
			}
			repaint();
		}
	}

	protected void keyRepeated(int keyCode) {
		if (!ready) {
			return;
		}
		// Only the four direction codes repeat; the unmapped code is tested here and keyPressed
		// maps it afterwards.
		switch (keyCode) {
			case -4:
			case -3:
			case -2:
			case -1:
				keyPressed(keyCode);
				break;
		}
		return;
	}

	/**
	 * Objects are appended to the scene, and nothing here removes ones already in it; elements
	 * that fromElement turns into null are skipped.
	 */
	public void loadDocument(XmlDocument xmlDocument, boolean setViewAngles) {
		Element root = xmlDocument.getRoot();
		clearColor.parse(root.getAttribute("backColor"));
		Vector viewports = root.getChildrenByTag("viewport");
		Vector children = root.getChildrenByTag("object");
		if (setViewAngles) {
			// Only the first viewport is used; with none, the frontal preset applies.
			if (viewports.size() == 0) {
				camera.setPreset(OrbitCamera.FRONTAL);
			} else {
				camera.loadState((Element) viewports.firstElement());
			}
		}
		for (int i = 0; i < children.size(); i++) {
			Element element = (Element) children.elementAt(i);
			PrimitiveObject primitive = PrimitiveObject.fromElement(element);
			if (primitive != null) {
				scene.add(primitive);
			}
		}
		scene.deselect();
	}

	protected void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setFont(Fonts.defaultFont);
		if (!ready) {
			g.setColor(0xffffff);
			g.fillRect(0, 0, w, h);
			// Integer division centres the logo; an odd leftover pixel goes to the right and
			// bottom.
			logo.draw(g, (w - logo.getWidth()) / 2, (h - logo.getHeight()) / 2);
			if (loading) {
				g.setColor(0);
				g.drawString("Загрузка", w / 2, h - Fonts.defaultFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
			}
		} else {
			// The 3D scene is rendered into the off-screen buffer only when marked dirty;
			// otherwise the last frame is reused, so any scene change must call refresh.
			if (dirty) {
				graphics3D.bindTarget(bufferGraphics);
				graphics3D.clear(background);
				camera.render(graphics3D);
				scene.render(graphics3D);
				graphics3D.releaseTarget();
				dirty = false;
			}
			g.drawImage(buffer, 0, 0, Graphics.LEFT | Graphics.TOP);
			// The close icon shows when no popup is up and either the menu is open or an overlay
			// is shown.
			menuBar.render(g, (menuBar.isMenuOpen() && (popup == null)) || ((popup == null) && (overlay != null)));
			// Only one of popup and overlay is painted, and the popup takes precedence.
			if (popup != null) {
				popup.paint(g, true);
			} else if (overlay != null) {
				overlay.paint(g, false);
			}
		}
	}

	public void refresh() {
		dirty = true;
	}

	/**
	 * The bar message follows the overlay title, replacing any popup title that was shown.
	 */
	public void setOverlay(Item overlayItem) {
		if (overlayItem == null) {
			menuBar.clearMessage();
		} else {
			menuBar.setMessage(overlayItem.getTitle());
		}
		overlay = overlayItem;
	}

	public void setReady(boolean b) {
		// Switches from the splash to the scene and enables key handling, then repaints.
		ready = true;
		repaint();
	}

	public void showPopup(Item item, int id) {
		// A second popup is ignored while one is shown; the caller's id is what dismissPopup must
		// later match.
		if (popupId == Integer.MAX_VALUE) {
			popup = item;
			popupId = id;
			menuBar.setMessage(popup.getTitle());
		}
	}

	/**
	 * Written in the order backColor, viewport, objects, which loadDocument reads back by
	 * attribute and tag.
	 */
	public XmlDocument saveDocument() {
		XmlDocument xmlDocument = new XmlDocument();
		Element root = xmlDocument.getRoot();
		root.setAttribute("backColor", clearColor.toString());
		root.addChild(camera.saveState());
		Vector v = scene.getItems();
		for (int i = 0; i < v.size(); i++) {
			root.addChild(((PrimitiveObject) v.elementAt(i)).toElement());
		}
		return xmlDocument;
	}
}
