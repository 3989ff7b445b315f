/*
 * Models an XML-like element as a tag, a name-keyed list of attributes and an ordered list of
 * child nodes. addChild links each child back to this element through setParent. toString
 * serialises the tree by joining the attributes' and children's own toString output, so nested
 * elements render recursively. Attributes stay unique by name as long as they are added through
 * putAttribute or setAttribute.
 */
import java.util.Vector;

public final class Element extends Node {
    private String tag;
    /**
     * Kept in insertion order; an overwrite keeps the entry's original position.
     */
    private Vector attributes = new Vector();
    private Vector children = new Vector();

    public Element(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return this.tag;
    }

    /**
     * Returns the live vector, so nodes added directly to it skip addChild and get no parent link.
     */
    public final Vector getChildren() {
        return this.children;
    }

    public final void addChild(Node child) {
        this.children.addElement(child);
        child.setParent(this);
    }

    /**
     * Linear scan by exact name match; gives null when no attribute has the name.
     */
    public final String getAttribute(String name) {
        for(int i = 0; i < this.attributes.size(); ++i) {
            XmlAttribute attribute = (XmlAttribute)this.attributes.elementAt(i);
            if (attribute.getName().equals(name)) {
                return attribute.getValue();
            }
        }
        return null;
    }

    /**
     * On a name match, only the value is copied into the stored attribute, so the passed object
     * itself is not kept.
     */
    public final void putAttribute(XmlAttribute attribute) {
        for(int i = 0; i < this.attributes.size(); ++i) {
            XmlAttribute sibling = (XmlAttribute)this.attributes.elementAt(i);
            if (sibling.getName().equals(attribute.getName())) {
                sibling.setValue(attribute.getValue());
                return;
            }
        }
        this.attributes.addElement(attribute);
    }

    public final void setAttribute(String name, String value) {
        this.putAttribute(new XmlAttribute(name, value));
    }

    /**
     * An element with tag "a" and no children gives "<a />"; each attribute is preceded by a
     * single space.
     */
    public final String toString() {
        String string = "<" + this.tag;

        for(int i = 0; i < this.attributes.size(); ++i) {
            string = string + " " + this.attributes.elementAt(i);
        }

        if (this.children.size() == 0) {
            string = string + " />";
        } else {
            string = string + ">";

            for(int i = 0; i < this.children.size(); ++i) {
                string = string + this.children.elementAt(i);
            }

            string = string + "</" + this.tag + ">";
        }

        return string;
    }

    /**
     * Looks only at direct children; non-Element nodes and deeper descendants are skipped.
     */
    public final Vector getChildrenByTag(String tag) {
        Vector matchingChildren = new Vector();

        for(int i = 0; i < this.children.size(); ++i) {
            Node child = (Node)this.children.elementAt(i);
            if (child instanceof Element) {
                Element childElement = (Element)child;
                if (childElement.tag.equals(tag)) {
                    matchingChildren.addElement(childElement);
                }
            }
        }

        return matchingChildren;
    }
}
