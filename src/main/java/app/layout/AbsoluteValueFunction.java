/*
 * Returns the magnitude of a double by negating values below zero and returning all others
 * unchanged.
 */
package app.layout;

public final class AbsoluteValueFunction implements ValueTransform, Transform {
    @Override
    public final double apply(double number) {
        double result;
        if (number < 0.0d) {
            result = number * (-1.0d);
        } else {
            result = number;
        }
        return result;
    }
}
