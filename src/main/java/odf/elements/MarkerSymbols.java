package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The chart marker styles of a data point marker layout (symbol). Codes start at 1; 0 means
 * absent.
 */
public class MarkerSymbols {
    public static final NameTable2 symbols = new NameTable2(1, new String[] {
        "circle", "dash", "diamond", "dot", "none", "picture", "plus", "square", "star", "triangle", "x", "auto"
    });
}
