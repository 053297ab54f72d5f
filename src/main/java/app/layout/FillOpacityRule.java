/*
 * Declares fill-opacity with a default number of 1.0 and accepts only values whose type code is 3.
 */
package app.layout;

public final class FillOpacityRule extends MediaFeature {
    public FillOpacityRule() {
        super("fill-opacity", true, CssValueFactory.newNumber(1.0));
    }
    
    @Override
    public final boolean matches(final CssValue value) {
        return value.type == 3;
    }
}
