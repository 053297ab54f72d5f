/*
 * Describes the border-collapse feature with separate as its default; a value matches when it
 * contains collapse or separate.
 */
package app.layout;

public final class BorderCollapseProperty extends MediaFeature {
    public BorderCollapseProperty() {
        super("border-collapse", true, CssValue.SEPARATE);
    }

    @Override
    public final boolean matches(CssValue value) {
        return value.contains(CssValue.COLLAPSE) || value.contains(CssValue.SEPARATE);
    }
}
