package com.aspose.cells;

/**
 * A circular reference met while calculating; a is the sheet index and b the cell where the cycle
 * starts, so the frame that calculates that cell can tell the cycle is its own.
 */
public class zgz extends RuntimeException {
    public final int a;
    public final Object b;

    public zgz(int a, Object b) {
        this.a = a;
        this.b = b;
    }
}
