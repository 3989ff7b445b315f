/**
 * Base for tree nodes; the parent stays null until Element.addChild sets it.
 */
public class Node {
    private Element parent;

    public final Element getParent() {
        return this.parent;
    }

    protected final void setParent(Element parent) {
        this.parent = parent;
    }
}
