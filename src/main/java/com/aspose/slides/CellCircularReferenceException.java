package com.aspose.slides;

/**
 * Raised when chart data cell formulas refer to each other in a circle. The reference names the cell or formula concerned.
 */
public class CellCircularReferenceException extends com.aspose.slides.exceptions.Exception {
    public final String reference;

    public CellCircularReferenceException(String message) {
        this(message, (String) null);
    }

    public CellCircularReferenceException(String message, String reference) {
        super(message);
        this.reference = reference;
    }
}
