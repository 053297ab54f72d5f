/*
 * A media feature rule that matches a value when its type is 5, or it is compatible under the
 * negated flag, and its numeric value is not negative.
 */
package app.layout;

public abstract class MatchRule2 extends app.layout.MediaFeature {
    public boolean negated;

    public MatchRule2(String name, boolean negated) {
        super(name, false, app.layout.CssValue.DEFAULT);
        this.negated = negated;
    }

    @Override
    public final boolean matches(app.layout.CssValue c) {
        return (c.type == 5 || c.isCompatible(negated)) && (c.numericValue() >= 0.0);
    }
}
