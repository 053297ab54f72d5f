/*
 * Static wrapper converting a double to an int through ValueConverter.toInt32.
 */
package com.aspose.slides.internal.rendering;

import app.text.ValueConverter;

public class DoubleToInt {

    public static int toInt(double value) {
        return ValueConverter.toInt32(value);
    }
}
