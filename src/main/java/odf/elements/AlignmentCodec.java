/*
 * Maps alignment names to indices through one static name table, turning any name not in the table
 * into 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignmentCodec {
    public static final NameTable2 alignmentNames = new NameTable2(1,
            new String[]{"noControl", "left", "center", "distributed"});

    public static int parseAlignment(String name) {
        return alignmentNames.containsName(name) ? alignmentNames.indexOf(name) : 0;
    }
}
