/*
 * Direction media feature, defaulting to LTR, that accepts only values containing LTR or RTL.
 */
package app.layout;

public final class DirectionFilter extends MediaFeature {
    public DirectionFilter() {
        super("direction", true, CssValue.LTR);
    }

    @Override
    public final boolean matches(CssValue value) {
        return value.contains(CssValue.LTR) || value.contains(CssValue.RTL);
    }
}
