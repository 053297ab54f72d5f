package app.layout;

/**
 * Border-style view over a style sheet. Each side builds a new ColumnFormat from the sheet's current
 * value, so reads follow later changes to the sheet.
 */
public final class BorderStyleProperty extends QuadBorderShape
{
    public BorderStyleProperty(StyleSheet3 styleSheet)
    {
        super("border-style");
        this.source = styleSheet;
    }

    public StyleSheet3 source;

    // Overrides
    @Override
    public final ColumnFormat left()
    {
        return new ColumnFormat(this.source.getBorderLeftStyle(), true);
    }

    @Override
    public final ColumnFormat bottom()
    {
        return new ColumnFormat(this.source.getBorderBottomStyle(), true);
    }

    @Override
    public final ColumnFormat right()
    {
        return new ColumnFormat(this.source.getBorderRightStyle(), true);
    }

    @Override
    public final ColumnFormat top()
    {
        return new ColumnFormat(this.source.getBorderTopStyle(), true);
    }
}
