/*
 * Holds numeric formatting settings: decimals, units, rounding, major and minor steps, tick marks,
 * label position and bounds. Doubles are compared with a tolerance helper and ints exactly, and
 * the hash combines all nine fields. A shallow copy and a static ISO date-time text helper are
 * also provided.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;

public final class ValueFormat extends ItemHolder implements Cloneable {
    public int decimalPlaces = 1;
    public int displayUnits = 1;
    public int rounding = 1;
    public double majorStep;
    public double minorStep;
    public int tickMarks = 1;
    public int labelPosition = 1;
    public double minBound;
    public double maxBound;

    public static int digitCount(double v) {
        // v is passed through MathUtil.roundToDigits(v, 10) before hashing, so the hash follows
        // the rounded value rather than the exact bits.
        return DoubleFormatter.hashOf(MathUtil.roundToDigits(v, 10));
    }

    public ValueFormat copy() {
        ValueFormat result;
        try {
            result = (ValueFormat) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        // The clone takes items from getItems() rather than keeping the field value copied by
        // clone.
        result.items = getItems();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // isEquivalent runs before the cast; once it passes, obj is treated as a ValueFormat.
        if (!ChartXmlWriter.isEquivalent(this, obj)) {
            return false;
        }

        ValueFormat axis = (ValueFormat) obj;
        return MathUtil2.areEqual(minBound, axis.minBound) &&
                decimalPlaces == axis.decimalPlaces &&
                displayUnits == axis.displayUnits &&
                MathUtil2.areEqual(maxBound, axis.maxBound) &&
                rounding == axis.rounding &&
                MathUtil2.areEqual(majorStep, axis.majorStep) &&
                tickMarks == axis.tickMarks &&
                MathUtil2.areEqual(minorStep, axis.minorStep) &&
                labelPosition == axis.labelPosition;
    }

    @Override
    public int hashCode() {
        return digitCount(minBound) ^
                0 ^
                decimalPlaces ^
                displayUnits ^
                digitCount(maxBound) ^
                rounding ^
                digitCount(majorStep) ^
                tickMarks ^
                digitCount(minorStep) ^
                labelPosition;
    }

    /** An xsd:dateTime text of a date, as the w:fullDate of a date content control: "2024-01-05T00:00:00Z". */
    public static String toIsoDateTime(app.codec2.DateTime value) {
        return value.toStringFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    }
}
