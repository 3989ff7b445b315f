/*
 * Represents a 3D primitive drawn with M3G. Its location, rotation, scale and colour components
 * are built with this object as their listener. applyState rebuilds the transform and selects the
 * material, and runs on each of setSelected, setSelectionHidden, colorChanged and refresh. Until
 * then the transform is the identity from construction. Subclasses supply the type name and must
 * set both buffers before render is called. toElement and fromElement store an object as an
 * "object" element whose attributes are component strings.
 */
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Fog;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.VertexBuffer;

public abstract class PrimitiveObject implements ColorListener, Refreshable {
    private Appearance appearance;
    private Material material;
    /**
     * Swapped in for material while selected, unless the selection colour is hidden.
     */
    private Material selectedMaterial;
    private Transform transform;
    private Vector3 location;
    private Vector3 rotation;
    private Vector3 scale;
    private VertexBuffer vertexBuffer;
    private IndexBuffer indexBuffer;
    private boolean selected;
    private Color color;
    private boolean selectionHidden;
    private String description;

    public PrimitiveObject() {
        this.appearance = new Appearance();
        this.material = new Material();
        this.selectedMaterial = new Material();
        this.transform = new Transform();
        this.location = new Vector3(this);
        this.rotation = new Vector3(this);
        this.scale = new ClampedVector3(this, 1.0F, 1.0F, 1.0F);
        this.color = new Color(this);
        this.description = "";
        // Selected objects are drawn with a red diffuse colour
        this.selectedMaterial.setColor(Material.DIFFUSE, 0xFF0000);
    }

    /**
     * Calls markDirty on each of the four components; applyState is not called here.
     */
    public final void updateComponents() {
        this.location.markDirty();
        this.rotation.markDirty();
        this.scale.markDirty();
        this.color.markDirty();
    }

    /**
     * Post-multiplication means a vertex is scaled first, then rotated about Z, Y and X, then
     * translated. With location (1,0,0) and a Y rotation of 90 degrees, the point (1,0,0) becomes
     * (0,0,-1) and then (1,0,-1).
     */
    private void applyState() {
        this.transform.setIdentity();
        this.transform.postTranslate(this.location.getX(), this.location.getY(), this.location.getZ());
        this.transform.postRotate(this.rotation.getX(), 1.0F, 0.0F, 0.0F);
        this.transform.postRotate(this.rotation.getY(), 0.0F, 1.0F, 0.0F);
        this.transform.postRotate(this.rotation.getZ(), 0.0F, 0.0F, 1.0F);
        this.transform.postScale(this.scale.getX(), this.scale.getY(), this.scale.getZ());
        this.material.setColor(Material.DIFFUSE, this.color.getPacked());
        // With the selection colour hidden, a selected object shows its own colour.
        this.appearance.setMaterial(this.selected && !this.selectionHidden ? this.selectedMaterial : this.material);
    }

    /**
     * Uses the buffers from setVertexBuffer and setIndexBuffer together with the transform and
     * material from the last applyState.
     */
    public final void render(Graphics3D g) {
        g.render(this.vertexBuffer, this.indexBuffer, this.appearance, this.transform);
    }

    protected abstract String getType();

    public final void setVertexBuffer(VertexBuffer vertexBuffer) {
        this.vertexBuffer = vertexBuffer;
    }

    public final void setIndexBuffer(IndexBuffer indexBuffer) {
        this.indexBuffer = indexBuffer;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
        this.applyState();
    }

    public final void setSelectionHidden(boolean selectionHidden) {
        this.selectionHidden = selectionHidden;
        this.applyState();
    }

    public final boolean isSelectionHidden() {
        return this.selectionHidden;
    }

    public final void setFog(Fog fog) {
        this.appearance.setFog(fog);
    }

    public final Vector3 getPosition() {
        return this.location;
    }

    public final Vector3 getRotation() {
        return this.rotation;
    }

    public final Vector3 getScale() {
        return this.scale;
    }

    public final Color getColor() {
        return this.color;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        // Null becomes an empty string, so toElement and toString never write a null description.
        this.description = description == null ? "" : description;
    }

    /**
     * Reached through the ColorListener interface; it rebuilds the whole state, not only the
     * material colour.
     */
    public final void colorChanged() {
        this.applyState();
    }

    /**
     * Reached through the Refreshable interface; it rebuilds transform and material from the
     * current component values.
     */
    public final void refresh() {
        this.applyState();
    }

    /**
     * Each attribute value is the component's toString, which fromElement reads back through the
     * matching parse call.
     */
    public final Element toElement() {
        Element element = new Element("object");
        element.setAttribute("type", this.getType());
        element.setAttribute("location", this.location.toString());
        element.setAttribute("rotation", this.rotation.toString());
        element.setAttribute("scale", this.scale.toString());
        element.setAttribute("color", this.color.toString());
        element.setAttribute("description", this.description);
        return element;
    }

    /**
     * Returns null unless the tag is "object" and the type is "box" or "cylinder". For example,
     * type "box" yields a BoxObject whose four components are parsed from the stored strings.
     */
    public static PrimitiveObject fromElement(Element element) {
        if (element.getTag().equals("object")) {
            String type = element.getAttribute("type");
            String location = element.getAttribute("location");
            String rotation = element.getAttribute("rotation");
            String scale = element.getAttribute("scale");
            String color = element.getAttribute("color");
            String description = element.getAttribute("description");
            PrimitiveObject obj = null;
            if (type.equals("box")) {
                obj = new BoxObject();
            } else if (type.equals("cylinder")) {
                obj = new CylinderObject();
            }

            if (obj != null) {
                obj.location.parse(location);
                obj.rotation.parse(rotation);
                obj.scale.parse(scale);
                obj.color.parse(color);
                // A missing description attribute arrives as null here and is stored as an empty
                // string.
                obj.setDescription(description);
            }

            return obj;
        } else {
            return null;
        }
    }

    /**
     * Lists the same values as toElement, as key=value pairs separated by semicolons.
     */
    public String toString() {
        return "PrimitiveObject:type=" + this.getType() + ";location=" + this.location + ";rotation=" + this.rotation + ";scale=" + this.scale + ";color=" + this.color + ";description=" + this.description;
    }
}
