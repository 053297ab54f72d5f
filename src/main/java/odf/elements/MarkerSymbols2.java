/*
 * Turns a marker symbol name into its index in a name table built without a base argument.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class MarkerSymbols2
{
    public static final NameTable2 markerSymbols;

    public static int parseMarkerSymbol(final String markerSymbol) {
        int value = -1;
        // "auto" gives -1 without a lookup; every other name, including one missing from the
        // table, goes straight to indexOf.
        if (!"auto".equals(markerSymbol)) {
            value = MarkerSymbols2.markerSymbols.indexOf(markerSymbol);
        }
        return value;
    }

    static {
        markerSymbols = new NameTable2(new String[] { "circle", "dash", "diamond", "dot", "none", "picture", "plus", "square", "star", "triangle", "x" });
    }
}
