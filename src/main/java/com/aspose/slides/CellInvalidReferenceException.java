package com.aspose.slides;

/**
 * Raised when a chart data cell formula refers to a cell that does not exist. The reference names the cell or formula concerned.
 */
public class CellInvalidReferenceException extends com.aspose.slides.exceptions.Exception {
    public final String reference;

    public CellInvalidReferenceException(String message) {
        this(message, (String) null);
    }

    public CellInvalidReferenceException(String message, String reference) {
        super(message);
        this.reference = reference;
    }
}
