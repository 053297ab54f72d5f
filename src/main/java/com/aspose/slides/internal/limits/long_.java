package com.aspose.slides.internal.limits;

import com.aspose.slides.exceptions.SystemException;

/**
 * Thrown when a thread is interrupted while it waits.
 */
public class long_ extends SystemException {
    public long_() {
        super("Thread was interrupted from a waiting state.");
    }

    public long_(String message) {
        super(message);
    }
}
