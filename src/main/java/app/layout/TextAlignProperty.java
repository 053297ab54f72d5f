package app.layout;

/**
 * CSS text-align: left, right, center or justify, inherited, left by default.
 */
public final class TextAlignProperty extends MediaFeature {
    public TextAlignProperty() {
        super("text-align", true, CssValue.LEFT);
    }

    @Override
    public final boolean matches(CssValue value) {
        return value.is(CssValue.LEFT) || value.is(CssValue.RIGHT) || value.is(CssValue.CENTER) || value.is(CssValue.ALIGN_JUSTIFY);
    }
}
