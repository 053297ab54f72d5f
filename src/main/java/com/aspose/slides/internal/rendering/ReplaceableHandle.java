package com.aspose.slides.internal.rendering;

import com.aspose.slides.internal.drawing.Bitmap;
import app.text.IDisposable;

public class ReplaceableHandle implements IDisposable {
    private final Bitmap original;
    private Bitmap current;

    public ReplaceableHandle(Bitmap initial, Bitmap substitute) {
        original = initial;
        current = substitute;
    }

    @Override
    public final void dispose() {
        if (!app.helpers.Calculations.referenceEquals(original, current)) {
            current.dispose();
        }
    }

    public final Bitmap getCurrent() {
        return current;
    }

    public final void setCurrent(Bitmap value) {
        current.dispose();
        current = value;
    }
}
