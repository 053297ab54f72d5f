package com.aspose.slides.ms.System;

import app.wmf.math.ValueConverter;

/**
 * System.Int32: text in decimal or by a standard format such as "x", parsing that allows white
 * space around an optional sign, and the value as its own hash.
 */
public final class Int32Helper {

    private Int32Helper() {
    }

    public static String toString(int value) {
        return ValueConverter.intToString(value);
    }

    /** toString */
    public static String toText(int value) {
        return toString(value);
    }

    public static String toFormattedText(int value, String format) {
        return ValueConverter.formatIntWithFormat(value, format);
    }

    public static int getHashCode(int value) {
        return value;
    }

    /** Parses the text into result[0]; false (and 0) when it is no Int32. */
    public static boolean tryParse(String text, int[] result) {
        result[0] = 0;
        if (text == null) return false;
        try {
            result[0] = Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
