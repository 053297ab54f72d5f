/*
 * Mutable holder for a shape's layout data: a position element, the shape, an offset, an alignment
 * byte that starts at 9 and a visibility flag that starts false, each read and written through
 * plain accessors with no checks.
 */
package com.aspose.slides;

import com.aspose.slides.internal.dom.LayoutElement;

class ShapeLayoutInfo extends SettingsBase {
    private LayoutElement position;
    private IShape shape;
    private long offset;
    private byte alignment = 9;
    private boolean visible = false;

    public byte getAlignment() {
        return alignment;
    }

    public void setAlignment(byte value) {
        alignment = value;
    }

    public void setOffset(long value) {
        offset = value;
    }

    public void setShape(IShape value) {
        shape = value;
    }

    public void setPosition(LayoutElement value) {
        position = value;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public LayoutElement getPosition() {
        return position;
    }

    public IShape getShape() {
        return shape;
    }

    public long getOffset() {
        return offset;
    }
}
