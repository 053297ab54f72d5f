package com.aspose.slides.internal.throw_;

import com.aspose.slides.exceptions.Exception;

/**
 * A token the CSS parser does not expect where it stands; the parser drops the rule and reads on.
 */
public class super_ extends Exception {
    public super_(String token) {
        super(token);
    }
}
