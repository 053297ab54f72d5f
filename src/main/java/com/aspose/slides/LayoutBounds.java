package com.aspose.slides;

/**
 * Area computed for a chart part, with a flag telling whether no manual size was given for it.
 */
class LayoutBounds extends LayoutRect {
    private final boolean sizeEmpty;

    LayoutBounds(float width, float height, float x, float y, boolean sizeEmpty) {
        super(width, height, x, y);
        this.sizeEmpty = sizeEmpty;
    }

    public final boolean isSizeEmpty() {
        return sizeEmpty;
    }
}
