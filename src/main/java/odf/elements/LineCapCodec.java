/*
 * Turns a line cap name into its table index as a byte: "round" 0, "square" 1, "flat" 2.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LineCapCodec {

    public static NameTable2 LINE_CAP_TABLE = new NameTable2(new String[]{"round", "square", "flat"});

    public static byte parseLineCap(String value) {
        return (byte) LINE_CAP_TABLE.indexOf(value);
    }
}
