package app.layout;

/**
 * The value of the CSS "background" shorthand: either a prepared list of values (a gradient's
 * direction and stops), or its colour, image, repeat, attachment and position parts, of which
 * null ones are left out.
 */
public final class BackgroundValue extends ObjectSequence
{
    public BackgroundValue(ElementList2 values)
    {
        super(values);
    }

    public BackgroundValue(CssValue color, CssValue image, CssValue repeat, CssValue attachment, CssValue position)
    {
        super(buildList(color, image, repeat, attachment, position));
    }

    private static ElementList2 buildList(CssValue... parts)
    {
        ElementList2 list = new ElementList2();
        for (CssValue part : parts)
        {
            if (part != null)
                list.addItem(part);
        }
        return list;
    }
}
