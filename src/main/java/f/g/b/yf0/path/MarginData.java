/*
 * Stores a handle point, a delta and the CornerBox that the alignment returns for that delta. The
 * static factories choose between the plain and the compound form depending on whether the
 * alignment is composite.
 */
package f.g.b.yf0.path;

import app.drawing3.FloatPoint;
import f.g.b.yf0.tangent.Alignment;
import f.g.b.yf0.tangent.CompositeAlignment;

import java.util.List;

public class MarginData {

    public FloatPoint origin;
    public CornerBox bounds;
    public FloatPoint corner;


    public MarginData(Alignment shape, FloatPoint handle, FloatPoint delta) {
        this.origin = handle;
        // The bounds come from the shape's tangentAt, using the delta's x and y as arguments.
        this.bounds = shape.tangentAt(delta.getX(), delta.getY());
        this.corner = delta;
    }

    public static MarginData createRect(Alignment shape, float handleX, float handleY, float deltaX, float deltaY) {
        return create(shape, new FloatPoint(handleX, handleY), new FloatPoint(deltaX, deltaY));
    }

    /**
     * Composite shapes get a CompoundMarginData, which callers can detect with isCompound before
     * they call getChildren.
     */
    public static MarginData create(Alignment shape, FloatPoint handle, FloatPoint delta) {
        if (shape.isComposite())
            return new CompoundMarginData((CompositeAlignment) shape, handle, delta);
        return new MarginData(shape, handle, delta);
    }


    public boolean isCompound() {
        return false;
    }

    /**
     * Only the compound subclass returns children, so check isCompound first to avoid this
     * exception.
     */
    public List<MarginData> getChildren() {
        throw new UnsupportedOperationException("Not CompoundMarginData does not support CompoundMargins");
    }


}
