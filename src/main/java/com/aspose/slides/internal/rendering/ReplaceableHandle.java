/*
 * Pairs an original image with a current one that may be a replacement. The current image is
 * disposed on dispose or replacement only when it is not, by reference, the original.
 */
package com.aspose.slides.internal.rendering;

import app.drawing3.RasterImage;
import app.text.IDisposable;

public class ReplaceableHandle implements IDisposable {
    private final RasterImage original;
    private RasterImage current;

    public ReplaceableHandle(RasterImage initial, RasterImage substitute) {
        original = initial;
        current = substitute;
    }

    @Override
    public final void dispose() {
        if (!app.helpers.Calculations.referenceEquals(original, current)) {
            current.dispose();
        }
    }

    public final RasterImage getCurrent() {
        return current;
    }

    /**
     * The previous current image is disposed unless it is the original, so callers must stop using
     * it after this call.
     */
    public final void setCurrent(RasterImage value) {
        if (!app.helpers.Calculations.referenceEquals(original, current)) {
            current.dispose();
        }
        current = value;
    }
}
