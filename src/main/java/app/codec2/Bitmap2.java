package app.codec2;

/**
 * A filled path of the page's drawing tree: its children are the figures, filled with fill under
 * the transform, and clipped by clip when set. fillMode 0 fills by the even-odd rule, 1 by the
 * non-zero winding rule. Visitors see visitShapeEnd when the path opens and visitShape when it
 * closes.
 */
public class Bitmap2 extends CompositeElement {
    public GraphicsObject fill;
    public Matrix2 transform;
    public Bitmap2 clip;
    public Bitmap2 pattern;
    public Bitmap2 element;
    public int fillMode;

    public void setTransform(Matrix2 transform) {
        this.transform = transform;
    }

    /** A copy, with the figures copied too when deep. */
    public Bitmap2 cloneElement(boolean deep) {
        return (Bitmap2) cloneTree(deep);
    }

    public Bitmap2 duplicate(boolean deep) {
        return cloneElement(deep);
    }

    public Bitmap2 duplicate() {
        return cloneElement(true);
    }

    @Override
    public void accept(ElementVisitor visitor) throws Exception {
        visitor.visitShapeEnd(this);
        super.accept(visitor);
        visitor.visitShape(this);
    }
}
