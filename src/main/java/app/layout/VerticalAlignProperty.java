/*
 * Defines the vertical-align CSS property with baseline as its default. matches decides which
 * values are accepted, and applyToStyle turns the first value into a setColumnCount call on the
 * target property set.
 */
package app.layout;

public final class VerticalAlignProperty extends MediaFeature
{
    public VerticalAlignProperty()
    {
        super("vertical-align", false, CssValue.BASELINE);
    }

    @Override
    public final void applyToStyle(ObjectSequence values, PropertySet3 properties)
    {
        values.size();
        CssValue value = values.first();
        // Only valueType 0 is handled, and values of any other type leave properties unchanged.
        switch(value.valueType)
        {
            case 0:
            {
                // Baseline and bottom give 2 and top gives 0, while every other keyword, including
                // text-bottom, middle and sub, gives 1.
                if(value.equalsKeyword(CssValue.BASELINE))
                {
                    properties.setColumnCount(2);
                }
                else if(value.equalsKeyword(CssValue.TOP))
                {
                    properties.setColumnCount(0);
                }
                else if(!value.equalsKeyword(CssValue.TEXT_BOTTOM) && value.equalsKeyword(CssValue.BOTTOM))
                {
                    properties.setColumnCount(2);
                }
                else
                {
                    properties.setColumnCount(1);
                }
            }
        }
    }

    @Override
    public final boolean matches(CssValue value)
    {
        int type = value.valueType;
        // Types 4 and 5 pass whatever their content, and any other value must be one of the listed
        // keywords.
        boolean accepted = type == 5 || type == 4 || value.equalsKeyword(CssValue.BASELINE) || value.equalsKeyword(CssValue.SUB) || value.equalsKeyword(CssValue.SUPER) || value.equalsKeyword(CssValue.TOP) || value.equalsKeyword(CssValue.TEXT_TOP) || value.equalsKeyword(CssValue.MIDDLE) || value.equalsKeyword(CssValue.BOTTOM) || value.equalsKeyword(CssValue.TEXT_BOTTOM) || value.equalsKeyword(CssValue.CENTER);
        return accepted;
    }
}
