package com.aspose.slides.internal.throw_;

import com.aspose.slides.exceptions.Exception;

/**
 * A CSS text that can't be parsed: a bad token, value, property, rule or media query.
 */
public class int_ extends Exception {
    public int_(String message) {
        super(message);
    }

    public int_(String message, Throwable cause) {
        super(message, cause);
    }
}
