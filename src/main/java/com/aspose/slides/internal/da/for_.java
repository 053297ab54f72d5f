package com.aspose.slides.internal.da;

import com.aspose.slides.exceptions.InvalidDataException;

/**
 * A compound file whose structure can't be read, such as a header that is too short.
 */
public class for_ extends InvalidDataException {
    public for_(String message) {
        super(message);
    }
}
