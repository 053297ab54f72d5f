/*
 * Declares the font-variant feature with normal as its initial value; it accepts only normal and
 * small-caps.
 */
package app.layout;

public final class FontVariantProperty extends MediaFeature {
    public FontVariantProperty() {
        super("font-variant", true, CssValue.NORMAL);
    }

    @Override
    public final boolean matches(CssValue value) {
        return value.sameAs(CssValue.NORMAL) || value.sameAs(CssValue.SMALL_CAPS);
    }
}
