/*
 * Centred message box with optional choices cycled by the left and right keys. The constructor
 * wraps the message to the given width minus 32 pixels and reserves one more line when options are
 * given. hoverIndex follows the keys at once. selectedIndex, the option painted, catches up only
 * after tick has raised the shared fadeStep through all nine fadeColors; tick then counts fadeStep
 * back to 0. The option text thus darkens toward 0x404040, switches, and fades back to white.
 * Confirming closes the dialog and reports the painted option, or null without options, with code
 * 1.
 */
import javax.microedition.lcdui.Graphics;

public final class OptionDialog extends Item
{
    public static final Heading openLabel = new Heading("Открыть");
    public static final Heading newLabel = new Heading("Новый");
    public static final Heading saveLabel = new Heading("Записать");
    public static final Heading yesLabel = new Heading("Да");
    private static Heading noLabel = new Heading("Нет");
    private static Heading[] emptyOptions = new Heading[0];
    /**
     * "Нет" sits at index 0, so it is the option shown first.
     */
    public static final Heading[] yesNoOptions = { noLabel, yesLabel };
    private static int[] fadeColors = { 0xFFFFFF, 0xE7E7E7, 0xD0D0D0, 0xB7B7B7, 0xA0A0A0, 0x878787, 0x707070, 0x585858, 0x404040 };
    private WrappedText textLayout;
    private int textHeight;
    private Heading[] options;
    private int hoverIndex = -1;
    private int selectedIndex = -1;
    /**
     * Static, so every dialog shares one fade position; close resets it to 0.
     */
    private static int fadeStep = 0;


    
    public OptionDialog(final ControlListener listener, final String message, final int width) 
    {
        this(listener, message, width, null);
    }

    public OptionDialog(final ControlListener listener, final String message, final int width, Heading[] options)
    {
        super(listener, "");
        this.textLayout = WrappedText.wrap(message, width - 32, Fonts.defaultFont);
        this.textHeight = this.textLayout.getLines().length * Fonts.defaultFont.getHeight();
        
        if (options == null)
        {
            options = OptionDialog.emptyOptions;
        }

        this.options = options;

        if (options.length > 0)
        {
            this.textHeight += Fonts.defaultFont.getHeight();
            // Without options both stay -1 and paint draws no option line.
            this.selectedIndex = (this.hoverIndex = 0);
        }
    }

    public final void tick()
    {
        if (this.selectedIndex != this.hoverIndex)
        {
            ++OptionDialog.fadeStep;

            // Clamped at the last colour index, 8; this is the step where the painted option
            // switches to the hovered one.
            if (OptionDialog.fadeStep == OptionDialog.fadeColors.length)
            {
                --OptionDialog.fadeStep;
                this.selectedIndex = this.hoverIndex;
            }
        }
        else if (OptionDialog.fadeStep != 0)
        {
            --OptionDialog.fadeStep;
        }
    }
    
    public final void close()
    {
        OptionDialog.fadeStep = 0;
        super.close();
    }

    public final void handleKey(final int key, final boolean asPopup)
    {
        ControlListener listener = this.getOwner();

        switch (key) {
            case -7: {
                this.close();
                break;
            }
            case -5: {
                if (this.options.length != 0) {
                    this.close();
                    // Reports the painted option, which lags hoverIndex until the fade completes;
                    // both indexes then return to 0 so a reused dialog opens on the first option.
                    listener.controlStateChanged(this, (short)1, this.options[this.selectedIndex]);
                    this.selectedIndex = 0;
                    this.hoverIndex = 0;
                } else {
                    this.close();
                    listener.controlStateChanged(this, (short)1, null);
                }
                break;
            }
            case -4: {
                if (this.options.length == 0) break;
                ++this.hoverIndex;
                // Wraps right past the end back to 0; with two options, index 1 goes to 0.
                if (this.hoverIndex != this.options.length) break;
                this.hoverIndex = 0;
                break;
            }
            case -3: {
                if (this.options.length == 0) break;
                --this.hoverIndex;
                // Wraps left from 0 to the last option.
                if (this.hoverIndex != -1) break;
                this.hoverIndex = this.options.length - 1;
            }
        }
    }

    public final void paint(Graphics g, boolean asPopup) {
        int x1, y;
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        int lineHeight = Fonts.defaultFont.getHeight();
        // The box is 16 pixels wider than the widest wrapped line, 8 on each side once centred.
        int bufferWidth = this.textLayout.getMaxWidth() + 16;
        ScreenBuffer.drawBuffer(g, (clipW - bufferWidth) / 2, (clipH - this.textHeight) / 2, bufferWidth, this.textHeight);
        g.setColor(0);
        g.drawRect((clipW - bufferWidth) / 2 - 1, (clipH - this.textHeight) / 2 - 1, bufferWidth + 1, this.textHeight + 1);
        g.setColor(0xFFFFFF);
        int x0 = clipW / 2;
        y = (clipH - this.textHeight) / 2;
        for (String line : this.textLayout.getLines()) {
            g.drawString(line, x0, y, Graphics.TOP | Graphics.HCENTER);
            y += lineHeight;
        }
        // Here y lies just below the last message line, in the extra line reserved for options.
        if (this.selectedIndex != -1) {
            g.setColor(fadeColors[fadeStep]);
            Heading option = this.options[this.selectedIndex];
            int optionWidth = option.getWidth();
            g.drawString(option.getText(), x0, y, Graphics.TOP | Graphics.HCENTER);
            x1 = (clipW - optionWidth) / 2;
            int x2 = (clipW + optionWidth) / 2;
            ScreenBuffer.drawArrows(g, x1, x2, y);
        }
    }
}
