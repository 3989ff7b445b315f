/*
 * File browser list that, below the top level, puts "<New file>" and "<New folder>" at the head of
 * the entries. It reports a choice of either to its parent as code 2 or 3 with the current path,
 * and passes every other choice to the base class.
 */
import java.util.Vector;

public final class FolderListing extends FileBrowser
{
    public FolderListing(final ControlListener control, final String title, final int screenWidth) 
    {
        super(control, title, screenWidth);
    }

    public final void addItems(final Vector labels)
    {
        if (!this.getPath().equals("/"))
        {
            // Both are inserted at index 0, so "<New file>" ends up first and "<New folder>"
            // second.
            labels.insertElementAt("<New folder>", 0);
            labels.insertElementAt("<New file>", 0);
        }
        
        super.addItems(labels);
    }

    public final void controlStateChanged(final Item item, final short code, final Object data)
    {
        final String text = ((MenuItem)data).getText();
        final ControlListener control = this.getParent();

        if (text.equals("<New file>"))
        {
            control.controlStateChanged(this, (short)2, this.getPath());
        }
        else if (text.equals("<New folder>"))
        {
            control.controlStateChanged(this, (short)3, this.getPath());
        }
        else
        {
            super.controlStateChanged(item, code, data);
        }
    }
}
