package app.layout;

/**
 * Square root of the absolute value.
 */
public final class SquareRootFunction implements Transform {

    /**
     * Applies the transform.
     */
    @Override
    public final double apply(double value) {
        // Negative inputs use their magnitude, so -9 and 9 both give 3.
        return Math.sqrt(Math.abs(value));
    }
}
