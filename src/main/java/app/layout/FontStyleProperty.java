/*
 * CSS font-style property with normal as its default; matches accepts only normal, italic or
 * oblique.
 */
package app.layout;

public final class FontStyleProperty extends MediaFeature {
    public FontStyleProperty() {
        super("font-style", true, CssValue.NORMAL);
    }

    @Override
    public final boolean matches(CssValue value) {
        return value.isSame(CssValue.NORMAL) || value.isSame(CssValue.ITALIC) || value.isSame(CssValue.OBLIQUE);
    }
}
