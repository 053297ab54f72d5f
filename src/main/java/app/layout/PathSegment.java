/*
 * Holds a cell's width, height and settings range. The range sets a floor under reported heights,
 * and matches decides by match type whether a blank cell fits.
 */
package app.layout;

/**
 Class that contains table cell information related to layout.
 */
public final class PathSegment
{
    public int height;
    public RenderSettings5 range;
    public int width;
    public int matchType;

    public final boolean isBlank()
    {
        return !hasHeight() && !hasWidth();
    }

    public final boolean matches(boolean spaceExpected)
    {
        // Only a blank cell with range spacing of 5 or less can match. Then matchType 2 always
        // matches, 1 matches when spaceExpected is true, 0 never matches, and any other value
        // throws IllegalStateException.
        return isBlank()
            ? range.spacing <= 5
                ? matchType == 2 ? true : matchType == 1 ? spaceExpected : matchType != 0 ? throwForUnknownMatchType() : false
                : false
            : false;
    }

    public final int getMaxHeight()
    {
        return Math.max(height, range.maxDepth);
    }

    public final int getMinHeight()
    {
        // With height 3 and range spacing 8 this returns 8; getMaxHeight does the same with
        // maxDepth.
        return Math.max(height, range.spacing);
    }

    public final boolean hasHeight()
    {
        return height > 0;
    }

    public final boolean hasWidth()
    {
        return width > 0;
    }

    public final void setWidth(int value)
    {
        // Zero is accepted and leaves the cell counted as having no width by isBlank.
        if (value < 0)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        width = value;
    }

    public final void setHeight(int value)
    {
        if (value < 0)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        height = value;
    }

    private boolean throwForUnknownMatchType()
    {
        throw new IllegalStateException("Unexpected cell match type value.");
    }

    /* Creates a new object of PathSegment type (initializes the match type with 2) */
    public PathSegment()
    {
        range = new RenderSettings5();
        matchType = 2;
    }
}
