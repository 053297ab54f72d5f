package app.layout;

/**
 * CSS border-spacing: a non-negative length, inherited, zero by default. As with the border
 * widths, a plain non-negative number is accepted too when allowNumbers is set.
 */
public final class BorderSpacingProperty extends MediaFeature {
    public boolean allowNumbers;

    public BorderSpacingProperty(boolean allowNumbers) {
        super("border-spacing", true, CssValue.ZERO);
        this.allowNumbers = allowNumbers;
    }

    @Override
    public final boolean matches(CssValue value) {
        if (value.type == 4 || allowNumbers && value.type == 3) {
            // Written as a negated >= so that NaN is rejected as well as negative values.
            return value.getNumericValue() >= 0.0;
        }
        return false;
    }
}
