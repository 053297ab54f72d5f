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
        StyleSet2 ss3;
        try
        {
            // Object.clone gives a shallow copy. The seven nested parts below are replaced by
            // their own copies, while tag, cache, the pending map, name and value stay shared with
            // the original.
            ss3 = (StyleSet2) this.clone();
        }
        catch (final CloneNotSupportedException e)
        {
            // Cannot happen, since the class implements Cloneable.
            throw new IllegalStateException(
                    e);
        }
        if (this.border != null)
        {
            ss3.border = this.border.copy();
        }
        if (this.geometry != null)
        {
            ss3.geometry = this.geometry.copy();
        }
        if (this.paint != null)
        {
            ss3.paint = this.paint.copy();
        }
        if (this.shadow != null)
        {
            ss3.shadow = this.shadow.copy();
        }
        if (this.sizing != null)
        {
            ss3.sizing = this.sizing.copy();
        }
        if (this.metrics != null)
        {
            ss3.metrics = this.metrics.copy();
        }
        if (this.extent != null)
        {
            ss3.extent = this.extent.copy();
        }
        return ss3;
    }

    public StyleSet2(final String name, final String value)
    {
        super();
        this.name = name;
        this.value = value;
    }

    public final SeriesData getMetrics()
    {
        if (this.metrics == null)
        {
            this.metrics = new SeriesData();
        }
        return this.metrics;
    }
}
