package com.aspose.cells;

/**
 * A failure of the spreadsheet engine, with the code of its kind (for example 18 for a failed read).
 */
public class CellsException extends RuntimeException {
    public final int code;

    public CellsException(int code, String message) {
        super(message);
        this.code = code;
    }

    public CellsException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
