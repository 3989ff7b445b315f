/**
 * Auto-closing item built with the wIcon, hIcon and lIcon sprites.
 */
public final class IconButton extends AutoCloseItem
{
    public IconButton(final ControlListener control, final String text)
    {
        super(control, text, UiSprites.wIcon, UiSprites.hIcon, UiSprites.lIcon);
    }
}
