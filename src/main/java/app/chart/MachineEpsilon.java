/*
 * Computes the spacing of doubles and derives fixed comparison thresholds from the spacing at 1.0.
 */
package app.chart;

public class MachineEpsilon
{
    public static double epsilon = ((NumberValue) ulp(1.0D)).value;
    public static double minimumStep;
    public static double tolerance;

    // Gap between the value and its neighbouring double toward zero
    public static Formattable ulp(double value) {
        if (!Double.isInfinite(value) && !Double.isNaN(value)) {
            long bits = Double.doubleToRawLongBits(value);
            // Positive zero has no neighbour toward zero, so the gap up to the smallest positive
            // double is used.
            if (bits == 0L) {
                double next = Double.longBitsToDouble(bits + 1L);
                return new NumberValue(next - value);
            } else {
                double previous = Double.longBitsToDouble(bits - 1L);
                return bits < 0L
                        ? new NumberValue(previous - value)
                        : new NumberValue(value - previous);
            }
        } else {
            return ErrorToken.NOT_AVAILABLE;
        }
    }

    static {
        // For 1.0 the neighbour below is 1 - 2^-53, so epsilon is 2^-53, minimumStep 2^-52 and
        // tolerance ten times that.
        Formattable unit = ulp(1.0D);
        minimumStep = ((NumberValue) (!unit.isError() ? new NumberValue(((NumberValue) unit).value * 2.0D) : unit)).value;
        tolerance = minimumStep * 10.0D;
    }
}
