/*
 * Defines the caption-side media feature, which defaults to top and matches any value containing
 * top or bottom.
 */
package app.layout;

public final class CaptionSideProperty extends MediaFeature
{
    public CaptionSideProperty()
    {
        super("caption-side", true, CssValue.TOP);
    }

    @Override
    public final boolean matches(CssValue v)
    {
        return v.contains(CssValue.TOP) || v.contains(CssValue.BOTTOM);
    }
}
