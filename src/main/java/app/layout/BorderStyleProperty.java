package app.layout;

/**
 * Border-style view over a style sheet. Each side builds a new OwnedFlag from the sheet's current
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
    public final OwnedFlag left()
    {
        return new OwnedFlag(this.source.getBorderLeftStyle(), true);
    }

    @Override
    public final OwnedFlag bottom()
    {
        return new OwnedFlag(this.source.getBorderBottomStyle(), true);
    }

    @Override
    public final OwnedFlag right()
    {
        return new OwnedFlag(this.source.getBorderRightStyle(), true);
    }

    @Override
    public final OwnedFlag top()
    {
        return new OwnedFlag(this.source.getBorderTopStyle(), true);
    }
}
