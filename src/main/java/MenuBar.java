/*
 * Draws and drives the menu bar on the bottom text row: the current menu's title between two
 * arrows, or a message in its place, and, while open, the menu's items in a box above it.
 * Switching menus fades the text. stepAnimation, called each tick, raises shadeIndex toward black,
 * swaps the drawn menu (targetIndex) to selectedMenu at the darkest shade, then lowers it back to
 * white. Item selection waits until that swap is done, and activateItem reports the chosen enabled
 * item to the listener and closes the menu.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuBar {

	private Vector items = new Vector();

	private int selectedMenu = 0;

	/**
	 * The menu actually drawn; it catches up with selectedMenu only at the darkest point of the
	 * fade.
	 */
	private int targetIndex;

	/**
	 * Index into grayShades, where 0 gives white text; starting at the last entry makes the first
	 * title fade in.
	 */
	private int shadeIndex;

	private static int[] grayShades = { 0xffffff, 0xe0e0e0, 0xc0c0c0, 0xa0a0a0, 0x808080, 0x606060, 0x404040, 0x202020,
			0x000000 };

	protected static int[] menuShades = { 0xffffff, 0xe7e7e7, 0xd0d0d0, 0xb7b7b7, 0xa0a0a0, 0x878787, 0x707070, 0x585858,
			0x404040 };

	/**
	 * Five dim shades for disabled items, indexed by shadeIndex / 2, so shades 0..8 map onto 0..4.
	 */
	protected static int[] menuDimShades = { 0xa0a0a0, 0x878787, 0x707070, 0x585858, 0x404040 };

	private Canvas canvas;

	private boolean menuOpen;

	/**
	 * -1 means no item is selected.
	 */
	private int selectedItem;

	private MenuItemListener listener;

	private String message;

	public MenuBar(Canvas canvas, MenuItemListener listener) {
		this.shadeIndex = grayShades.length - 1;
		this.menuOpen = false;
		this.selectedItem = -1;
		this.canvas = canvas;
		this.listener = listener;
	}

	public final void add(Menu menu) {
		items.addElement(menu);
	}

	public final void selectNextItem() {
		// Ignored while a menu switch is still fading. From -1 the next item is 0; with 3 items,
		// item 2 wraps to 0.
		if (targetIndex == selectedMenu) {
			Menu menu = (Menu) items.elementAt(selectedMenu);
			int size = menu.getItems().size();
			if (size == 0) {
				return;
			}
			selectedItem++;
			selectedItem %= size;
		}
	}

	public final void stepAnimation() {
		if (selectedMenu != targetIndex) {
			// Example: leaving shade 0, ticks raise it to 8. The ninth tick reaches 9, equal to
			// the length, so it steps back to 8 and the new menu is taken; later ticks lower it to
			// 0.
			shadeIndex++;
			if (shadeIndex == grayShades.length) {
				shadeIndex--;
				targetIndex = selectedMenu;
			}
			canvas.repaint();
			return;
		}
		if (shadeIndex > 0) {
			shadeIndex--;
			canvas.repaint();
		}
	}

	public final void clearMessage() {
		message = null;
	}

	public final void activateItem() {
		if (selectedItem != -1) {
			Menu menu = (Menu) items.elementAt(selectedMenu);
			MenuItem2 menuItem = (MenuItem2) menu.getItems().elementAt(selectedItem);
			if (menuItem.isEnabled()) {
				listener.menuItemClicked(menuItem);
			}
		}
		menuOpen = false;
	}

	public final boolean isMenuOpen() {
		return menuOpen;
	}

	/**
	 * Takes the clip size as the screen extent and places the bar one font row above the bottom.
	 */
	public final void render(Graphics graphics, boolean renderCloseIcon) {
		Menu menu;
		Vector menuItems;
		int itemCount = 0;
		int rowHeight = Fonts.defaultFont.getHeight();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		menu = (Menu) this.items.elementAt(targetIndex);
		menuItems = menu.getItems();
		itemCount = menuItems.size();
		graphics.setColor(0);
		graphics.drawLine(0, clipHeight - rowHeight, clipWidth, clipHeight - rowHeight);
		ScreenBuffer.drawBuffer(graphics, 0, clipHeight - rowHeight, clipWidth, rowHeight);
		if (message == null) {
			if (menuOpen && (itemCount > 0)) {
				// The open menu's width comes from its widest item; the closed bar uses the menu's
				// minimum width to space the arrows.
				int menuShift = menu.getMaxWidth() + 12;
				graphics.setColor(0);
				graphics.fillRect(8, clipHeight - rowHeight, menuShift - 11, rowHeight);
				graphics.setColor(grayShades[shadeIndex]);
				ScreenBuffer.drawArrows(graphics, 4, menuShift, clipHeight - rowHeight);
				graphics.drawString(menu.getTitle(), 11, clipHeight - rowHeight, Graphics.TOP | Graphics.LEFT);
				int height = menuItems.size() * rowHeight;
				int width = menu.getMaxWidth();
				// The item box sits directly above the bar, one font row per item.
				int top = clipHeight - height - rowHeight;
				ScreenBuffer.drawBuffer(graphics, 8, top, width, height);
				for (int i = 0; i < itemCount; i++) {
					MenuItem2 item = (MenuItem2) menuItems.elementAt(i);

					item.draw(graphics, shadeIndex, top, width, (selectedItem == i));
					top += rowHeight;
				}
				graphics.setColor(0);
				// The border spans the items and the title row together.
				graphics.drawRect(7, clipHeight - height - rowHeight - 1, width + 1, height + rowHeight + 2);
			} else {
				int menuShift = menu.getMinWidth() + 12;
				graphics.setColor(grayShades[shadeIndex]);
				ScreenBuffer.drawArrows(graphics, 4, menuShift, clipHeight - rowHeight);
				graphics.drawString(menu.getTitle(), 11, clipHeight - rowHeight, Graphics.TOP | Graphics.LEFT);
			}
		} else {
			graphics.setColor(grayShades[shadeIndex]);
			graphics.drawString(message, clipWidth / 2, clipHeight - rowHeight, Graphics.TOP | Graphics.HCENTER);
		}
		if (renderCloseIcon) {
			UiSprites.closeIcon.draw(graphics, clipWidth - UiSprites.closeIcon.getWidth() - 2, clipHeight
					- ((rowHeight + UiSprites.closeIcon.getHeight()) / 2));
		}
	}

	public final void selectNextMenu() {
		// Menus do not switch while a message is shown; switching resets the item selection and
		// starts the fade.
		if (message == null) {
			selectedMenu++;
			selectedMenu %= items.size();
			selectedItem = -1;
		}
	}

	public final void selectPrevItem() {
		if (targetIndex == selectedMenu) {
			Menu menu = (Menu) items.elementAt(selectedMenu);
			int size = menu.getItems().size();
			// From no selection the last item is picked; with an empty menu that is -1 again.
			if (selectedItem == -1) {
				selectedItem = size - 1;
				return;
			}
			if (size == 0) {
				return;
			}
			selectedItem--;
			// Adding size before the modulo keeps the result non-negative: with 3 items, item 0
			// becomes 2.
			selectedItem += size;
			selectedItem %= size;
		}
	}

	public final void selectPrevMenu() {
		if (message == null) {
			selectedMenu--;
			// This is the same non-negative wrap as for items: with 4 menus, menu 0 becomes 3.
			selectedMenu += items.size();
			selectedMenu %= items.size();
			selectedItem = -1;
		}
	}

	public final void setMenuOpen(boolean menuOpen) {
		this.menuOpen = menuOpen;
	}

	public final void setMessage(String message) {
		this.message = message;
		// A message hides the menu, so the item selection is dropped.
		selectedItem = -1;
	}

}
