/*
 * Exposes the fill data of a drawing shape through many getters, each of which reads from
 * current(). A shape of kind 1 keeps its own ShapeFill, created on first use; any other shape
 * reads the paragraph properties of its container. Several getters are aliases of others, and
 * FillTransparency writes a transparency back as a scale.
 */
package app.layout;

import app.codec2.Color2;

public class StatsDelegate 
{
    public DrawingData primary;
    public DrawingShape owner;

    public StatsDelegate(DrawingShape owner)
    {
        this.owner = owner;
        // Calling current() here creates the ShapeFill for a kind 1 owner at once, and attaches
        // the owner to whichever data object is in use.
        this.current().attachNode(this.owner);
    }

    /** The fill's transparency, 1 minus its opacity (386), which set writes through setScale. */
    public static final class FillTransparency
    {
        public StatsDelegate fill;

        public FillTransparency(StatsDelegate fill)
        {
            this.fill = fill;
        }

        public final void set(double transparency)
        {
            // Stored as opacity: a transparency of 0.25 becomes a scale of 0.75, which getD reads
            // back.
            this.fill.current().setScale(1.0 - transparency);
        }
    }

    /** The fill's transparency, under the name the saver uses (it clears a background's). */
    public final FillTransparency getOffset()
    {
        return new FillTransparency(this);
    }

    public byte[] getBytes() throws Exception
    {
        return this.current().getBytes();
    }

    public double getDouble()
    {
        return this.current().getWidth();
    }

    public final void setBytes(byte[] value)
    {
        this.current().setBytes(value);
    }

    public final DrawingData current()
    {
        if (owner.kind == 1)
        {
            // The ShapeFill is cached in primary, so later calls return the same object.
            return (primary == null) ? (primary = new ShapeFill()) : primary;
        }

        // The container must be a Formattable, or the cast throws ClassCastException.
        return ((Formattable)owner.container).getParaProps();
    }

    public final Color2 getStats()
    {
        return this.current().getBounds();
    }

    public final Color2 getRange()
    {
        return this.current().getFormatBounds();
    }

    public final int getCount()
    {
        return this.current().getIndex();
    }

    public final double getA()
    {
        return this.current().getX();
    }

    public final double getB()
    {
        return this.current().getY();
    }

    public final double getC()
    {
        return this.current().getHeight();
    }

    public final double getD()
    {
        return this.current().getScale();
    }

    public final StyleSlot[] getItems()
    {
        return this.current().getSeries();
    }

    public final int getSize()
    {
        return this.current().getCount();
    }
    /**
     * Alias getters: each one forwards to one of the getters above, so both names return the same
     * value.
     */
    public final Color2 getForeColor() { return getStats(); }

    public final Color2 getColor() { return getStats(); }

    public final byte[] getImage() throws Exception { return getBytes(); }

    public final Color2 getBackColor() { return getRange(); }

    public final Color2 getBackColorRef() { return getRange(); }

    public final double getAngle() { return getDouble(); }

    public final byte[] getImageBytes() throws Exception { return getBytes(); }

    public final int getFillType() { return getSize(); }

    public final int getFocus() { return getCount(); }

    public final double getFocusLeft() { return getA(); }

    public final double getFocusTop() { return getB(); }

    /** The gradient variant (1 to 4) that the focus stands for: 100, 0, 50 and -50; 0 for any other focus. */
    public final int getVariant() {
        // getFocus reads the data's index through getCount, so an index of 50 gives variant 3.
        switch (getFocus()) {
            case 100: return 1;
            case 0: return 2;
            case 50: return 3;
            case -50: return 4;
            default: return 0;
        }
    }
}
