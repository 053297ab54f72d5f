package app.layout;

public final class ClearProperty extends MediaFeature
{
    public ClearProperty()
    {
        super("clear", false, CssValue.NONE);
    }

    @Override
    public final boolean matches(CssValue v)
    {
        // Only left, right, both and none are accepted; none is the initial value.
        return v.equalsValue(CssValue.LEFT) || v.equalsValue(CssValue.RIGHT) || v.equalsValue(CssValue.BOTH) || v.equalsValue(CssValue.NONE);
    }
}
