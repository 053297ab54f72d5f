/*
 * Mutable holder for a single double, so that a value can be shared and updated.
 */
package font.opentype.layout;

public class Scalar {
    public double value;
}
