package app.codec2;

/**
 * The outline of a shape as the outline pass sees it: whether it is drawn, its width in points,
 * dash, cap, compound and alignment kinds (the numbers the shape's line properties use).
 */
public final class StrokeFormat
{
    public boolean visible;
    public double width;
    public int dashType;
    public int capType;
    public int compoundType;
    public int alignment;

    public StrokeFormat(boolean visible, double width, int dashType, int capType, int compoundType, int alignment)
    {
        this.visible = visible;
        this.width = width;
        this.dashType = dashType;
        this.capType = capType;
        this.compoundType = compoundType;
        this.alignment = alignment;
    }
}
