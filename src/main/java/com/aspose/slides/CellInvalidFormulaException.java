package com.aspose.slides;

/**
 * Raised when the formula of a chart data cell can't be parsed. The reference names the cell or formula concerned.
 */
public class CellInvalidFormulaException extends com.aspose.slides.exceptions.Exception {
    public final String reference;

    public CellInvalidFormulaException(String message) {
        this(message, (String) null);
    }

    public CellInvalidFormulaException(String message, String reference) {
        super(message);
        this.reference = reference;
    }
}
