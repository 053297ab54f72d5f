/*
 * CSS list-style-image property with none as its default; matches accepts only none or a URL
 * value.
 */
package app.layout;

public final class ListStyleImageProperty extends MediaFeature {
    public ListStyleImageProperty() {
        super("list-style-image", true, CssValue.NONE);
    }

    @Override
    public final boolean matches(CssValue value) {
        return value.isSame(CssValue.NONE) || (value instanceof UrlValue);
    }
}
