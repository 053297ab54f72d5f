/*
 * Describes border-right as a three-part property whose width, style and color parts are looked up
 * on the owning style sheet on every call.
 */
package app.layout;

public final class BorderRightProperty extends TripleIndexedFunction
{
    public StyleSheet3 owner2;

    public BorderRightProperty(StyleSheet3 owner)
    {
        super("border-right");
        owner2 = owner;
    }

    @Override
    public final ValueProperty2 thirdKey()
    {
        return owner2.getBorderRightColor();
    }

    @Override
    public final ValueProperty2 secondKey()
    {
        return owner2.getBorderRightStyle();
    }

    @Override
    public final ValueProperty2 firstKey()
    {
        var prop = (BorderRightWidth) (StyleProperty) owner2.propertiesByName.get("border-right-width");
        return prop;
    }
}
