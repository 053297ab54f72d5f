/*
 * The letter-spacing property, defaulting to NORMAL; a value matches when it is NORMAL or when
 * isInheritable accepts it under the inherit flag.
 */
package app.layout;

public final class LetterSpacingProperty extends MediaFeature
{
    public boolean inherit;

    public LetterSpacingProperty(boolean inherit)
    {
        super("letter-spacing", true, CssValue.NORMAL);
        this.inherit = inherit;
    }

    @Override
    public final boolean matches(CssValue value)
    {
        return value.equalsValue(CssValue.NORMAL) || value.isInheritable(this.inherit);
    }
}
