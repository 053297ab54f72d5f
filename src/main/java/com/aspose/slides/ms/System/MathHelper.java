package com.aspose.slides.ms.System;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * System.Math: rounding is to even unless a mode says otherwise (mode 1 rounds halves away from
 * zero); ceiling, floor and truncate return doubles.
 */
public final class MathHelper {

    private MathHelper() {
    }

    public static int abs(int value) { return Math.abs(value); }
    public static long abs(long value) { return Math.abs(value); }
    public static float abs(float value) { return Math.abs(value); }
    public static double abs(double value) { return Math.abs(value); }
    public static float absFloat(float value) { return Math.abs(value); }
    public static double absDouble(double value) { return Math.abs(value); }
    public static long absLong(long value) { return Math.abs(value); }

    public static int min(int a, int b) { return Math.min(a, b); }
    public static long min(long a, long b) { return Math.min(a, b); }
    public static float min(float a, float b) { return Math.min(a, b); }
    public static double min(double a, double b) { return Math.min(a, b); }
    public static int max(int a, int b) { return Math.max(a, b); }
    public static long max(long a, long b) { return Math.max(a, b); }
    public static float max(float a, float b) { return Math.max(a, b); }
    public static double max(double a, double b) { return Math.max(a, b); }
    public static float minOf(float a, float b) { return Math.min(a, b); }
    public static double minOf(double a, double b) { return Math.min(a, b); }
    public static float maxOf(float a, float b) { return Math.max(a, b); }
    public static double maxOf(double a, double b) { return Math.max(a, b); }
    public static double maxDouble(double a, double b) { return Math.max(a, b); }

    public static int sign(int value) { return Integer.signum(value); }
    public static int sign(long value) { return Long.signum(value); }
    public static int sign(double value) {
        if (Double.isNaN(value))
            throw new ArithmeticException("Function does not accept floating point Not-a-Number values.");
        return (int) Math.signum(value);
    }

    /** Rounds to the nearest whole number, halves to even. */
    public static double round(double value) { return Math.rint(value); }

    public static double toInt(double value) { return Math.rint(value); }

    /** Rounds with mode 0 (halves to even) or 1 (halves away from zero). */
    public static double round(double value, short mode) { return roundToDigits(value, 0, mode); }

    public static double roundWithMode(double value, short mode) { return roundToDigits(value, 0, mode); }

    public static double round(double value, int digits) { return roundToDigits(value, digits, (short) 0); }

    public static double round(double value, int digits, short mode) { return roundToDigits(value, digits, mode); }

    public static double roundToDigits(double value, int digits) { return roundToDigits(value, digits, (short) 0); }

    public static double roundToDigits(double value, int digits, short mode) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            return value;
        return new BigDecimal(value).setScale(digits, mode == 1 ? RoundingMode.HALF_UP : RoundingMode.HALF_EVEN).doubleValue();
    }

    public static double truncate(double value) { return value < 0 ? Math.ceil(value) : Math.floor(value); }
    public static double ceiling(double value) { return Math.ceil(value); }
    public static double floor(double value) { return Math.floor(value); }
    public static double sqrt(double value) { return Math.sqrt(value); }
    public static double pow(double x, double y) { return Math.pow(x, y); }
    public static double sin(double value) { return Math.sin(value); }
    public static double cos(double value) { return Math.cos(value); }
    public static double tan(double value) { return Math.tan(value); }
    public static double atan(double value) { return Math.atan(value); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static double log(double value) { return Math.log(value); }
    public static double log(double value, double base) { return Math.log(value) / Math.log(base); }
    public static double toDouble(float value) { return value; }

    /** The quotient of a / b; the remainder goes into remainder[0]. */
    public static int divRem(int a, int b, int[] remainder) {
        remainder[0] = a % b;
        return a / b;
    }

    public static long divRem(long a, long b, long[] remainder) {
        remainder[0] = a % b;
        return a / b;
    }
}
