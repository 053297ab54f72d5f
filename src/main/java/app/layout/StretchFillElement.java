package app.layout;

import app.codec2.BitmapSize;
import app.codec2.ChartXmlWriter;
import app.codec2.DeflateFilter2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;

/**
    Stretch fill written as {@code a:stretch} with its fill rectangle.
*/
public class StretchFillElement implements Paintable
{
    /**
        Fill rectangle settings; created on first access.
    */
    public AffineTransform settings;

    /**
        {@inheritDoc}
    */
    @Override
    public final Paintable copy()
    {
        // Settings are copied only when present. A copy of an element whose settings were never
        // created still gets defaults lazily and shares nothing with the source.
        StretchFillElement termToCopy = new StretchFillElement();
        if (this.settings != null)
        {
            AffineTransform copy = this.settings.copy();
            termToCopy.settings = copy;
        }
        return termToCopy;
    }

    /**
        {@inheritDoc}
    */
    @Override
    public final void write(DeflateFilter2 conv, ElementState state, BitmapSize rect)
    {
        conv.channel = 4;
        FloatRect pathBounds = FontUtils.emuToPoints(state.buffer);
        FloatRect targetRect = this.getSettings().transformRect(pathBounds);
        if (!this.getSettings().isFinite())
        {
            int displacementX = FontUtils.toEmuInt(targetRect.x);
            int displacementY = FontUtils.toEmuInt(targetRect.y);
            targetRect = new FloatRect(displacementX, displacementY, targetRect.width, targetRect.height);
        }
        // If either side of the rectangle is zero, the graphics state is left untouched and no
        // matrix is built.
        if (!MathUtil2.isZero(targetRect.width) && !MathUtil2.isZero(targetRect.height))
        {
            Matrix2 matrix = Matrix2.fromRect(conv.mode, targetRect);
            conv.getGraphicsState().multiply(matrix, 1);
        }
    }

    /**
        {@inheritDoc}
    */
    @Override
    public final int size()
    {
        return 3;
    }

    /**
        {@inheritDoc}
    */
    @Override
    public final void apply(DocxWriter writer)
    {
        // getSettings creates default settings when missing, so fillRect is always written.
        writer.writeStartElement("a:stretch");
        writer.writeRect(this.getSettings(), "a", "fillRect", true);
        writer.writeEndElement(false);
    }

    public final AffineTransform getSettings()
    {
        if (this.settings == null)
        {
            this.settings = new AffineTransform();
        }
        return this.settings;
    }

    /**
     * getSettings allocates settings on first use, so equals and hashCode can change either
     * element. An element whose settings were never created compares like one holding freshly
     * created settings.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == this)
        {
            return true;
        }
        if (!ChartXmlWriter.isEquivalent(this, object))
        {
            return false;
        }
        StretchFillElement bag = (StretchFillElement) object;
        return ChartXmlWriter.equalsOrBothNull(bag.getSettings(), this.getSettings());
    }

    @Override
    public int hashCode()
    {
        // Hashes only the settings, the single field that equals compares.
        return this.getSettings().hashCode();
    }
}
