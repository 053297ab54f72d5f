package com.aspose.cells;

/**
 * A circular reference met while calculating; b is the cell where the cycle starts, so the frame
 * that calculates that cell can tell the cycle is its own.
 */
public class zgz extends RuntimeException {
    public final Object b;

    public zgz(Object b) {
        this.b = b;
    }
}
