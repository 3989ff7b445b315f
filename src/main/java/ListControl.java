/*
 * Vertical menu of MenuItem rows drawn centred in the clip, with one row selected. addItem adds
 * one font line of height per item and widens the list to its widest item, capped at screen width
 * minus 6. handleKey moves the selection and reports the selected MenuItem to the owner with code
 * 0. paint draws a buffered backdrop, a black border and a grey highlight behind the selected row.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ListControl extends Item {
    private Vector items = new Vector();
    private int maxWidth;
    private int totalHeight;
    /**
     * Stays -1 until the first item is added.
     */
    private int selectedIndex = -1;
    /**
     * When false, confirming reports the selection but leaves the list open; the public
     * constructor sets it true.
     */
    private boolean closeOnSelect;
    private int maxAllowedWidth;

    public ListControl(ControlListener listener, String title, int screenWidth) {
        this(listener, title, screenWidth, true);
    }

    protected ListControl(ControlListener listener, String title, int screenWidth, boolean closeOnSelect) {
        super(listener, title);
        this.closeOnSelect = closeOnSelect;
        // Leaves three pixels of margin on each side, so a 240-pixel screen caps rows at 234.
        this.maxAllowedWidth = screenWidth - 6;
    }

    public void addItems(Vector labels) {
        for (int i = 0; i < labels.size(); ++i) {
            addItem(new MenuItem((String) labels.elementAt(i)));
        }
    }

    public final void addItem(MenuItem item) {
        this.items.addElement(item);
        this.totalHeight += Fonts.defaultFont.getHeight();
        int width;
        if ((width = item.getWidth()) > this.maxWidth) {
            if (width > this.maxAllowedWidth) {
                this.maxWidth = this.maxAllowedWidth;
            } else {
                this.maxWidth = width;
            }
        }
        // Each addition moves the selection back to the first row.
        this.selectedIndex = 0;
    }

    /**
     * Keys -7 and -5 close or confirm; -1 and -2 move up and down, wrapping at either end. In a
     * popup, moves also report the new selection at once.
     */
    public final void handleKey(int key, boolean asPopup) {
        switch (key) {
            case -7: {
                this.close();
                break;
            }
            case -5: {
                this.fireSelection();
                if (!this.closeOnSelect) {
                    break;
                }
                this.close();
                break;
            }
            case -1: {
                // With no items this wraps to -1, and fireSelection sends nothing for an empty
                // list.
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.items.size() - 1;
                }
                if (!asPopup) break;
                this.fireSelection();
                break;
            }
            case -2: {
                // With no items the index is left alone instead of wrapping to 0.
                if (this.items.size() == 0) break;
                ++this.selectedIndex;
                // With three items, moving down from index 2 reaches 3 and wraps to 0.
                if (this.selectedIndex == this.items.size()) {
                    this.selectedIndex = 0;
                }
                if (!asPopup) break;
                this.fireSelection();
            }
        }
    }

    private void fireSelection() {
        ControlListener listener = this.getOwner();
        if (this.items.size() != 0) {
            listener.controlStateChanged(this, (short) 0, this.items.elementAt(this.selectedIndex));
        }
    }

    public final void paint(Graphics g, boolean asPopup) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        // Centres the block: a clip 320 high with three 16-pixel rows gives y = (320 - 48) / 2 =
        // 136.
        int y = (clipH - this.totalHeight) / 2;
        int x = (clipW - this.maxWidth) / 2;
        ScreenBuffer.drawBuffer(g, x, y, this.maxWidth, this.totalHeight);
        g.setColor(0);
        g.drawRect(x - 1, y - 1, this.maxWidth + 1, this.totalHeight + 1);
        g.setColor(0xFFFFFF);
        int itemHeight = Fonts.defaultFont.getHeight();
        // Row drawing is clipped to the list box, so labels wider than maxWidth are cut off.
        g.setClip(x, y, this.maxWidth, this.totalHeight);
        for (int i = 0; i < this.items.size(); ++i) {
            MenuItem item = (MenuItem) this.items.elementAt(i);
            if (i == this.selectedIndex) {
                // The clip is widened so the highlight border, one pixel outside the box, shows;
                // it is narrowed again before the label is drawn.
                g.setClip(clipX, clipY, clipW, clipH);
                g.setColor(0);
                g.drawRect(x - 1, y + i * itemHeight - 1, this.maxWidth + 1, itemHeight + 1);
                g.setColor(0x808080);
                g.fillRect(x, y + i * itemHeight, this.maxWidth, itemHeight);
                g.setColor(0xFFFFFF);
                g.setClip(x, y, this.maxWidth, this.totalHeight);
            }
            item.draw(g, y + i * itemHeight);
        }
    }

    public final void clearItems() {
        this.items.removeAllElements();
        // selectedIndex keeps its old value until the next addItem sets it to 0.
        this.maxWidth = 0;
        this.totalHeight = 0;
    }
}
