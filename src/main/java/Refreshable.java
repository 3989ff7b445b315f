/**
 * Interface with a single no-argument refresh callback.
 */
public interface Refreshable 
{
    void refresh();
}
