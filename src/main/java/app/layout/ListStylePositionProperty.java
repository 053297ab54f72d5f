/*
 * Declares the list-style-position feature with outside as its initial value; matches accepts only
 * inside and outside.
 */
package app.layout;

public final class ListStylePositionProperty extends MediaFeature {
    public ListStylePositionProperty() {
        super("list-style-position", true, CssValue.OUTSIDE);
    }

    @Override
    public final boolean matches(CssValue value) {
        return value.sameAs(CssValue.INSIDE) || value.sameAs(CssValue.OUTSIDE);
    }
}
