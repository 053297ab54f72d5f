package com.aspose.slides.internal.da;

import com.aspose.slides.exceptions.FormatException;

/**
 * The data is no compound file at all (an unknown or a ZIP format); loaders report it as an
 * unsupported format.
 */
public class int_ extends FormatException {
    public int_(String message) {
        super(message);
    }
}
