/*
 * Base for nodes that hang off a ShapeGroup3. The constructor links the node to its parent and,
 * unless the parent is a FormatBinding or null, appends it to the parent's children. The
 * container, context and outer lookups all resolve through the parent's getOuter, and return null
 * when there is no parent.
 */
package app.chart2;

import app.registry.ObjectConverter;
import ppt.records.EscherContainerBase;

public abstract class ChildNode {
    public boolean visible = true;

    public Object tag;

    public EscherContainerBase style;

    public ShapeGroup3 parent;

    public abstract void update();

    public ChildNode(ShapeGroup3 shapeGroup3) {
        this.parent = shapeGroup3;
        if (!ObjectConverter.isInstanceOfType(shapeGroup3, FormatBinding.class) && this.parent != null) {
            this.parent.children.appendItem(this);
        }
    }

    public DocumentState getContainer() {
        if (this.parent != null) {
            return this.parent.getOuter();
        }
        return null;
    }

    public DocumentState getContext() {
        return getContainer();
    }

    public EscherContainerBase getStyle() {
        return style;
    }

    public final DocumentState getOuter() {
        return getContainer();
    }
}
