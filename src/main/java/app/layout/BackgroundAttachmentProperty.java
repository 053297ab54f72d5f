/*
 * Defines background-attachment with scroll as its initial value and accepts only scroll or fixed.
 */
package app.layout;

public final class BackgroundAttachmentProperty extends MediaFeature
{
    public BackgroundAttachmentProperty()
    {
        super("background-attachment", false, CssValue.SCROLL);
    }

    @Override
    public final boolean matches(CssValue v)
    {
        return v.equalsValue(CssValue.SCROLL) || v.equalsValue(CssValue.FIXED);
    }
}
