package app.layout;

/**
 * Reports each side's colour from the style sheet, read on every call and never cached.
 */
public final class BorderColorProperty extends QuadBorderShape {
    public StyleSheet3 color;

    public BorderColorProperty(final StyleSheet3 color) {
        super("border-color");
        this.color = color;
    }

    @Override
    public final OwnedFlag left() {
        return new OwnedFlag(this.color.getBorderLeftColor(), true);
    }

    @Override
    public final OwnedFlag bottom() {
        return new OwnedFlag(this.color.getBorderBottomColor(), true);
    }

    @Override
    public final OwnedFlag right() {
        return new OwnedFlag(this.color.getBorderRightColor(), true);
    }

    @Override
    public final OwnedFlag top() {
        return new OwnedFlag(this.color.getBorderTopColor(), true);
    }
}
