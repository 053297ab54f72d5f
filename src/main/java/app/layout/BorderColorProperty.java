/*
 * Exposes the four border colours of a StyleSheet3 as the "border-color" shorthand. Each side
 * accessor reads that side's colour from the wrapped sheet on every call and wraps it in a new
 * ColumnFormat with the flag true.
 */
package app.layout;

public final class BorderColorProperty extends QuadBorderShape {
    public StyleSheet3 color;

    public BorderColorProperty(final StyleSheet3 color) {
        super("border-color");
        this.color = color;
    }

    @Override
    public final ColumnFormat left() {
        return new ColumnFormat(this.color.getBorderLeftColor(), true);
    }

    @Override
    public final ColumnFormat bottom() {
        return new ColumnFormat(this.color.getBorderBottomColor(), true);
    }

    @Override
    public final ColumnFormat right() {
        return new ColumnFormat(this.color.getBorderRightColor(), true);
    }

    @Override
    public final ColumnFormat top() {
        return new ColumnFormat(this.color.getBorderTopColor(), true);
    }
}
