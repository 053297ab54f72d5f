/*
 * Holds its own copy of a layout transform next to a bounds rectangle; without arguments it copies
 * the default transform, and without bounds it uses an all-zero rectangle.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.Transform;
import com.aspose.slides.internal.geometry.Rect;

final class BoundsHolder {
    public BoundsHolder() {
        this(Transform.DEFAULT.copy());
    }

    public BoundsHolder(Transform transform) {
        this(transform.copy(), new Rect(0.0, 0.0, 0.0, 0.0));
    }

    public BoundsHolder(Transform transform, Rect bounds) {
        // Copies into the transform created by the field initializer, so later edits to the
        // caller's transform do not reach this holder.
        transform.copyTo(layout);
        this.bounds = bounds;
    }

    private final Transform layout = new Transform();
    private final Rect bounds;

    public final Rect getBounds() {
        return bounds;
    }
}
