package app.chart;

import java.util.ArrayList;

/**
 * Arithmetic the pie and axis layouts repeat: angles from a slice's sweep in radians, centring
 * offsets and sums of point values.
 */
public class Outlines {

    /** (c - a / b) * d / e: for a pie, the middle direction of a slice (a its sweep, b 2) in radians (d pi, e 180). */
    public static double scaledDiffRatio(double a, double b, double c, double d, double e) {
        return (c - a / b) * d / e;
    }

    /** (a - b) * c / d: for a pie, the far edge of a slice in radians (c pi, d 180). */
    public static double diffRatio(double a, double b, double c, double d) {
        return (a - b) * c / d;
    }

    /** a * b / c + d. */
    public static double scaleAddPlus(double a, double b, double c, double d) {
        return a * b / c + d;
    }

    /** (a - b) / c + d: with c 2, a box of size b centred in a span a that starts at d. */
    public static float centerShift(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }

    /** The same centring, from a base already moved up by a. */
    public static float centerShiftFrom(float a, float b, float c, float d) {
        return centerShift(a, b, c, d);
    }

    /** The point's value, without sign, added to total. */
    public static double absFieldPlus(DataPointList points, int index, double total) {
        return Math.abs(points.itemAt(index).getRatio()) + total;
    }

    /** The item at index as an int. */
    public static int getListIntValue(ArrayList list, int index) {
        return ((Number) list.get(index)).intValue();
    }
}
