/*
 * Holds a named style entry with a tag, a lock flag and several optional nested parts. copy
 * duplicates the entry, giving it its own copies of the parts that are set, and getMetrics creates
 * the metrics part when it is first asked for.
 */
package app.layout;

import app.codec2.StringKeyMap;
import app.text.StyleGuid;

public final class StyleSet2 implements Cloneable
{
    public String tag;
    public boolean isLocked;
    public SeriesData metrics;
    public StyleSpec border;
    public PictureData extent;
    public FillStyleBase geometry;
    public Measure2 shadow;
    public StyleGuid cache;
    public ShapeStyle2 paint;
    public DataLabelSettings sizing;
    public StringKeyMap<byte[]> pending = new StringKeyMap<byte[]>(true);
    public String name;
    public String value;

    /**
     * Duplicates this object, also copying its nested parts.
     *
     * @return A different instance of the same object.
     */
    public final StyleSet2 copy()
    {
        StyleSet2 copy;
        try
        {
            // Object.clone makes a field-by-field shallow copy; the steps below replace each set
            // nested part with its own copy, so edits to the copy's parts do not reach this
            // object's parts.
            copy = (StyleSet2) this.clone();
        }
        catch (final CloneNotSupportedException e)
        {
            // This class implements Cloneable, so clone does not throw here.
            throw new IllegalStateException(
                    e);
        }
        if (this.border != null)
        {
            copy.border = this.border.copy();
        }
        if (this.geometry != null)
        {
            copy.geometry = this.geometry.copy();
        }
        if (this.paint != null)
        {
            copy.paint = this.paint.copy();
        }
        if (this.shadow != null)
        {
            copy.shadow = this.shadow.copy();
        }
        if (this.sizing != null)
        {
            copy.sizing = this.sizing.copy();
        }
        if (this.metrics != null)
        {
            copy.metrics = this.metrics.copy();
        }
        if (this.extent != null)
        {
            copy.extent = this.extent.copy();
        }
        return copy;
    }

    public StyleSet2(final String name, final String value)
    {
        super();
        this.name = name;
        this.value = value;
    }

    public final SeriesData getMetrics()
    {
        // Created on first use, so callers never get null; copy duplicates metrics only once it
        // exists.
        if (this.metrics == null)
        {
            this.metrics = new SeriesData();
        }
        return this.metrics;
    }
}
