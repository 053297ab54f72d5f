package app.layout;

/**
 * CSS unicode-bidi: normal, embed or bidi-override, not inherited, normal by default.
 */
public final class UnicodeBidiRule extends MediaFeature {
    public UnicodeBidiRule() {
        super("unicode-bidi", false, CssValue.NORMAL);
    }

    @Override
    public final boolean matches(CssValue value) {
        return value.is(CssValue.NORMAL) || value.is(CssValue.EMBED) || value.is(CssValue.UNICODE_BIDI_VALUE);
    }
}
