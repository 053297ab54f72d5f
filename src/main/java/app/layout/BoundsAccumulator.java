/*
 * Builds the union of element bounds as shapes are visited, measuring each on a copy with its clip
 * set to null so the visited element keeps its own clip.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.ElementVisitor;
import app.codec2.FloatRect;

/**
 * Computes the union of the unclipped bounds of all visited elements.
 */
public final class BoundsAccumulator extends ElementVisitor {
    public FloatRect result;
    public BoundsCalculator accumulator = new BoundsCalculator();

    @Override
    public void visitShapeEnd(Bitmap2 element) throws Exception {
        var noClip_ = element.copy();
        noClip_.clip = null;
        FloatRect elementBounds_ = accumulator.computeBounds(noClip_);
        // While result still equals EMPTY, the element's bounds are taken as they are instead of
        // being unioned with the empty rectangle.
        result = !FloatRect.sameBounds(result, FloatRect.EMPTY) ?
            FloatRect.union(result, elementBounds_) :
            elementBounds_;
    }
}
