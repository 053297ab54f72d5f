package odf.elements;

public abstract class DrawingBase extends ElementBase {
    public abstract GroupShapeProperties getShape();

    public abstract StyleEntry.StyleFactory getFill();

    public abstract ContainerElement2 getTextBody();

    public abstract StyleEntry[] getItems();

    /** The factory that appends a new child element of a given name (the same as getFill). */
    public final StyleEntry.StyleFactory getItems2() {
        return getFill();
    }

    /**
     * These default to null; subclasses that have part properties or a part override them.
     */
    public ChainedNode.ParentSetter getPartProperties() {
        return null;
    }

    public ChainedNode getPart() {
        return null;
    }
}
