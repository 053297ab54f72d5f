package app.render.path;

import app.draw.text.Color2;
import app.graphics.Matrix2;
import app.engine.core.internal.document.Task;

/**
 * A group that may carry a transform, a stroke reference and a fill path; transform and fill can
 * be null.
 */
public class PathNode extends GroupShape implements ShapeSource, Cloneable {
    public Color2 color;
    public Matrix2 transform;
    public ShapeRef stroke;
    public PathGroup fill;

    @Override
    public void acceptWithContext(ShapeVisitor visitor, Task state) {
        // visitPicture runs before the children and leavePicture after them, so visitors see the
        // children nested inside the picture.
        visitor.visitPicture(this);
        super.acceptWithContext(visitor, state);
        visitor.leavePicture(this);
    }

    @Override
    public final Matrix2 getTransform() {
        return this.transform;
    }

    public final PathGroup getFill() {
        return this.fill;
    }

    /**
     * Takes the source's colour, transform, stroke, fill and children. The children are shared,
     * not copied, and keep the source as their parent.
     */
    public final void copyFrom(PathNode source) {
        this.color = source.color;
        this.transform = source.transform;
        this.stroke = source.stroke;
        this.fill = source.fill;
        for (int i = 0; i < source.children.size; i++) {
            this.children.appendItem(source.children.getAt(i));
        }
    }

    @Override
    public final PathGroup getParent() {
        return this.parent instanceof PathGroup ? (PathGroup) this.parent : null;
    }

    /** The fill path is the clip of the group's children. */
    @Override
    public final PathGroup getClipPath() {
        return this.fill;
    }
}
