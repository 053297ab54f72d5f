package app.layout;

/** The formula function that gives its argument unchanged. */
public final class IdentityFunction implements Transform {
    @Override
    public final double apply(double value) {
        return value;
    }
}
