/*
 * Exposes a shape's fill settings as typed values stored under numeric ids in its owner's
 * attribute table, and turns them into a drawable fill. Every accessor goes through getProperty
 * and putProperty, so attachNode must set the owner before any other call. render picks a solid,
 * pattern or gradient fill from the fill type that getCount reads.
 */
package app.layout;

import app.codec2.GraphicsObject;

import app.codec2.Color2;
import app.codec2.FontUtils;
import app.codec2.StringUtils2;

public final class ShapeFill implements DrawingData {
    public ShapeNode owner;

    @Override
    public final byte[] getBytes() { return (byte[]) this.getProperty(4110); }

    @Override
    public final void setBytes(byte[] value) {
        // Storing the bytes also sets attribute 384, the value getCount reads, so the fill type
        // becomes 3.
        this.putProperty(4110, value);
        this.putProperty(384, 3);
    }

    @Override
    public final StyleSlot[] getSeries() { return (StyleSlot[]) this.getProperty(407); }

    @Override
    public final Color2 getBounds() { return (Color2) this.getProperty(385); }

    @Override
    public final void setBounds(Color2 value) { this.putProperty(385, value); }

    @Override
    public final Color2 getFormatBounds() { return (Color2) this.getProperty(387); }

    @Override
    public final int getIndex() { return (Integer) this.getProperty(396); }

    @Override
    public final void setIndex(int value) {
        this.putProperty(384, value);
    }

    /**
     * Stored values are 16.16 fixed point, so dividing by 65536 turns a stored 32768 into 0.5; the
     * width, X, Y and height getters below decode the same way.
     */
    @Override
    public final double getScale() { return (Integer) this.getProperty(386) / (double) 65536; }

    @Override
    public final void setScale(double value) {
        // Values outside 0 to 1 are rejected before they are converted to fixed point.
        if (value < 0 || value > 1)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");

        this.putProperty(386, FontUtils.toFixed16(value));
    }

    @Override
    public final int getCount() {
        return (Integer) this.getProperty(384);
    }

    @Override
    public final double getWidth() {
        return (Integer) this.getProperty(395) / (double) 65536;
    }

    @Override
    public final double getX() {
        return (Integer) this.getProperty(397) / (double) 65536;
    }

    @Override
    public final double getY() {
        return (Integer) this.getProperty(398) / (double) 65536;
    }

    @Override
    public final double getHeight() {
        return (Integer) this.getProperty(388) / (double) 65536;
    }

    @Override
    public final boolean isVisible() {
        return (boolean) this.getProperty(443);
    }

    @Override
    public final void setVisible(boolean value) { this.putProperty(443, value); }

    /**
     * Any nonzero integer at 405 counts as locked.
     */
    @Override
    public final boolean isLocked() { return (Integer) this.getProperty(405) != 0; }

    @Override
    public final void attachNode(ShapeNode node) { this.owner = node; }

    @Override
    public final GraphicsObject render(ElementState context) throws Exception {
        // Fill types 0, 2 and 3 all yield a solid fill in the getBounds color.
        switch (this.getCount()) {
            case 0:
                return NodeUtil.createSolidFill(this.getBounds());
            case 1:
                // Type 1 reads a preset pattern index from the bytes at 4110; an index of 0 yields
                // no fill (null).
                int id = PatternFillProperties.readPresetPatternIndex((byte[])this.getProperty(4110));
                if (id != 0)
                    return NodeUtil.createPatternFill(id, this.getBounds(), this.getFormatBounds());
                else
                    return null;
            case 2:
            case 3:
                return NodeUtil.createSolidFill(this.getBounds());
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                // Types 4 to 8 and 10 build a gradient from getSeries between the two colors.
                return NodeUtil.createGradientFill(this.getSeries(), this.getBounds(), this.getFormatBounds(), true);
            case 9:
                // Use the fill of the document's background shape
                return this.owner == this.owner.getDocument().background
                        ? NodeUtil.createSolidFill(this.getBounds())
                        : this.owner.getDocument().background.getFill().current().render(context);
            default:
                // Any other type throws.
                throw new IllegalStateException(StringUtils2.format("Unexpected shape fill type '{0}.'", this.getCount()));
        }


    }

    /**
     * Writes go straight to the owner's attribute table, while reads go through the owner's
     * getAttribute.
     */
    public final void putProperty(int id, Object value) {
        this.owner.attributes.setAttribute(id, value);
    }

    public final Object getProperty(int id) {
        return this.owner.getAttribute(id);
    }
}
