import javax.microedition.lcdui.Graphics;

/**
 * Popup item that turns arrow keys into value changes on its owner and draws a d-pad graphic. Keys
 * -1 and -2 report axis code 2 with true and false, and -4 and -3 report axis code 1 with true and
 * false; -7 and -5 close it. paint overlays icons chosen by dpadState on a centred background: 1
 * shows the left-right icon, 2 the up-down icon, 3 both, and any other value the background alone.
 */
public final class DpadControl extends Item
{
    private short dpadState;



    public DpadControl(final ControlListener listener, final String message, final short state)
    {
        super(listener, message);
        this.dpadState = state;
    }

    public final void handleKey(final int key, final boolean asPopup)
    {
        final ControlListener control = this.getOwner();

        // Key codes other than the six handled here are ignored.
        switch (key)
        {
            case -7:
            case -5:
                this.close();
                break;

            case -1:
                control.controlValueChanged(this, (short)2, true);
                break;

            case -2:
                control.controlValueChanged(this, (short)2, false);
                break;

            case -3:
                control.controlValueChanged(this, (short)1, false);
                break;

            case -4:
                control.controlValueChanged(this, (short)1, true);
                break;
        }
    }

    public final void paint(final Graphics g, final boolean asPopup)
    {
        final int clipW = g.getClipWidth();
        final int clipH = g.getClipHeight();
        final int x0 = clipW / 2;
        // The centre sits 15 pixels plus one font height above the clip's bottom; with clip height
        // 320 and a 16-pixel font, y0 = 289.
        final int y0 = clipH - Fonts.defaultFont.getHeight() - 15;
        // Each sprite is offset by half its own size so all of them share the centre point (x0,
        // y0).
        UiSprites.dpadBackground.draw(g, x0 - UiSprites.dpadBackground.getWidth() / 2, y0 - UiSprites.dpadBackground.getHeight() / 2);

        switch (this.dpadState)
        {
            case 2:
                UiSprites.dpadUpDownIcon.draw(g, x0 - UiSprites.dpadUpDownIcon.getWidth() / 2, y0 - UiSprites.dpadUpDownIcon.getHeight() / 2);
                break;

            case 1:
                UiSprites.dpadLeftRightIcon.draw(g, x0 - UiSprites.dpadLeftRightIcon.getWidth() / 2, y0 - UiSprites.dpadLeftRightIcon.getHeight() / 2);
                break;

            case 3:
                UiSprites.dpadLeftRightIcon.draw(g, x0 - UiSprites.dpadLeftRightIcon.getWidth() / 2, y0 - UiSprites.dpadLeftRightIcon.getHeight() / 2);
                UiSprites.dpadUpDownIcon.draw(g, x0 - UiSprites.dpadUpDownIcon.getWidth() / 2, y0 - UiSprites.dpadUpDownIcon.getHeight() / 2);
                break;
        }

        // The OK sprite is drawn only when this is not shown as a popup.
        if (!asPopup)
        {
            UiSprites.dpadOkIcon.draw(g, x0 - UiSprites.dpadOkIcon.getWidth() / 2, y0 - UiSprites.dpadOkIcon.getHeight() / 2);
        }
    }
}
