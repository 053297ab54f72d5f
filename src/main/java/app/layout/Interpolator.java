/*
 * Single-method function that maps three doubles (k, exponent, y) to a double.
 */
package app.layout;

public interface Interpolator {
    double interpolate(double k, double exponent, double y);
}
