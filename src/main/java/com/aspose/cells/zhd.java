package com.aspose.cells;

/**
 * Thrown when a calculation runs out of evaluation frames; the frames left on the stack are then
 * evaluated one by one by the calculator.
 */
public class zhd extends RuntimeException {
    public zhd() {
        super("Calculation interrupted: out of evaluation frames");
    }
}
