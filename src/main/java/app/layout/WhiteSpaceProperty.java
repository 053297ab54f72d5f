package app.layout;

/**
 * CSS white-space: normal, pre, nowrap, pre-wrap or pre-line, inherited, normal by default.
 */
public final class WhiteSpaceProperty extends MediaFeature {
    public WhiteSpaceProperty() {
        super("white-space", true, CssValue.NORMAL);
    }

    @Override
    public final boolean matches(CssValue value) {
        return value.is(CssValue.NORMAL) || value.is(CssValue.PRE) || value.is(CssValue.NOWRAP)
                || value.is(CssValue.PRE_WRAP) || value.is(CssValue.PRE_LINE);
    }
}
