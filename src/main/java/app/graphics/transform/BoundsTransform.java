package app.graphics.transform;

import app.drawing3.RectangleF;
import app.graphics.Matrix2;
import app.graphics.brush.AffineMatrix;
import app.graphics.geometry.ElementBox;

/** Bounds of a box after a transform. */
public final class BoundsTransform {
    private BoundsTransform() {
    }

    /** The axis-aligned bounds of the box's four corners mapped through matrix. */
    public static ElementBox transformBounds(AffineMatrix matrix, ElementBox box) {
        RectangleF r = new Matrix2(matrix).transform(box.toRectangle());
        return new ElementBox.Box(r.x, r.y, r.width, r.height);
    }
}
