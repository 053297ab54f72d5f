/*
 * Unchecked exception that passes its message to RuntimeException.
 */
package com.aspose.slides.internal.ranges;

public class RangeCheckException extends RuntimeException {
    public RangeCheckException(String message) {
        super(message);
    }
}
