package com.aspose.cells;

/**
 * A failure while calculating a cell that the calculator passes on to its caller.
 */
public class zhc extends RuntimeException {
}
