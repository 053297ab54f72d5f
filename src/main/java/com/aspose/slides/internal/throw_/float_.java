package com.aspose.slides.internal.throw_;

import com.aspose.slides.exceptions.Exception;

/**
 * A CSS selector that can't be parsed; the parser drops the rule and reads on.
 */
public class float_ extends Exception {
    public float_(String selector) {
        super(selector);
    }
}
