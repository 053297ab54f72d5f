/*
 * Converts lengths in several unit types to pixels at the dpi field, which defaults to 96.
 * Rectangles are converted edge by edge and rebuilt from their edges.
 */
package app.codec2;

public final class UnitConverter {
    public double dpi = 96.0d;

    public final double convertValue(double value, int unitType) {
        // Types 0 to 2 pass through unchanged. Type 3 divides by 72 and multiplies by dpi, 4
        // multiplies by dpi, 5 divides by 300 and multiplies by dpi, and 6 multiplies by dpi and
        // divides by 25.4. At 96 dpi, 36 in type 3 gives 48, and 25.4 in type 6 gives 96. Other
        // types throw.
        switch (unitType) {
            case 0:
            case 1:
            case 2:
                return value;
            case 3:
                return (value / 72.0d) * this.dpi;
            case 4:
                return value * this.dpi;
            case 5:
                return (value / 300.0d) * this.dpi;
            case 6:
                return (value * this.dpi) / 25.4d;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: unitType");
        }
    }

    public final FloatRect convertRect(FloatRect floatRect, int unitType) {
        // Right and bottom are converted as edges, and the rectangle is rebuilt from left, top,
        // right and bottom.
        return FloatRect.fromLTRB((float) convertValue(floatRect.x, unitType), (float) convertValue(floatRect.y, unitType), (float) convertValue(floatRect.right(), unitType), (float) convertValue(floatRect.bottom(), unitType));
    }
}
