package com.aspose.slides.ms.System;

import app.wmf.math.ValueConverter;

/**
 * System.Double: comparison puts NaN below every number and counts -0 equal to 0; the hash of
 * both zeros is 0.
 */
public final class DoubleHelper {

    private DoubleHelper() {
    }

    public static int compare(double value, double other) {
        if (value < other) return -1;
        if (value > other) return 1;
        if (value == other) return 0;
        if (Double.isNaN(value)) return Double.isNaN(other) ? 0 : -1;
        return 1;
    }

    public static int getHashCode(double value) {
        if (value == 0) return 0;
        long bits = Double.doubleToLongBits(value);
        return (int) bits ^ (int) (bits >> 32);
    }

    public static String toString(double value) {
        return ValueConverter.formatNumber(value);
    }
}
