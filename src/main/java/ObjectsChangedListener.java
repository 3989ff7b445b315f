/**
 * Callback interface with a single no-argument objectsChanged method.
 */
public interface ObjectsChangedListener 
{
    void objectsChanged();
}
