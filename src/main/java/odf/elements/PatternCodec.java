/*
 * Converts between pattern names and byte codes using one static name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PatternCodec {
    public static final NameTable2 patternNames = new NameTable2(
            new String[]{"clr", "auto", "gray", "ltGray", "invGray",
                    "grayWhite", "blackGray", "blackWhite", "black", "white", "hidden"});

    public static String toName(byte code) {
        return patternNames.names[code - patternNames.baseIndex];
    }

    public static byte parseCode(String name) {
        // There is no containsName check here: a miss yields whatever indexOf returns, narrowed to
        // a byte.
        return (byte) patternNames.indexOf(name);
    }
}
