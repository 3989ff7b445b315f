/**
 * Callback interface receiving the MenuItem2 that was clicked.
 */
public interface MenuItemListener
{
    void menuItemClicked(MenuItem2 item);
}
