/*
 * Base for nodes with an optional FillTransform parent. copy clones the node and gives the copy
 * its own copy of the parent, so the original and the copy never share a parent object.
 */
package app.layout;

public abstract class NodeWrapper implements Cloneable {
    public FillTransform parent;

    public final boolean isRoot() {
        return this.parent == null;
    }

    public NodeWrapper copy() {
        NodeWrapper copy;
        try {
            // The class implements Cloneable, so the catch only guards a subclass that overrides
            // clone and throws.
            copy = (NodeWrapper)this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        FillTransform parent = this.parent;
        if (parent != null) {
            copy.parent = parent.copy();
        }

        return copy;
    }
}
