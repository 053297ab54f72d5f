/*
 * Declares min-height with the default kind. It accepts values of type 5, or values that accept
 * auto under autoAllowed, and only when they are non-negative, so -1 is rejected.
 */
package app.layout;

public final class MinHeightRule extends MediaFeature {
    public boolean autoAllowed;
    
    public MinHeightRule(final boolean autoAllowed) {
        super("min-height", false, CssValue.KIND_DEFAULT);
        this.autoAllowed = autoAllowed;
    }
    
    @Override
    public final boolean matches(final CssValue value) {
        return (value.type == 5 || value.acceptsAuto(this.autoAllowed)) && value.getNumericValue() >= 0.0;
    }
}
