package com.aspose.slides.internal.limits;

import com.aspose.slides.exceptions.SystemException;

/**
 * Thrown when a thread is in a state that does not allow the requested operation, such as starting
 * it twice.
 */
public class final_ extends SystemException {
    public final_() {
        super("Thread was in an invalid state for the operation being executed.");
    }

    public final_(String message) {
        super(message);
    }
}
