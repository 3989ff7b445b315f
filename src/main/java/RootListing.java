/**
 * File browser that adds nothing beyond the base class constructor.
 */
public final class RootListing extends FileBrowser
{
    public RootListing(final ControlListener control, final String title, final int screenWidth)
    {
        super(control, title, screenWidth);
    }
}
