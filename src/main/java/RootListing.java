/**
 * Adds nothing to FileBrowser; it only gives the root listing its own type.
 */
public final class RootListing extends FileBrowser
{
    public RootListing(final ControlListener control, final String prompt, final int value)
    {
        super(control, prompt, value);
    }
}
