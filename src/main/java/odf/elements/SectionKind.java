/*
 * Converts between the section kind names and their indices in a name table. fromName returns 0
 * for unknown names, and toName offsets the index by baseIndex, so with a base of 1, index 2 reads
 * names[1].
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SectionKind {
    public static final NameTable2 kinds = new NameTable2(1, new String[]{
            "document",
            "chapter"
    });

    public static String toName(int index) {
        return kinds.names[index - kinds.baseIndex]; }

    public static int fromName(String name) {
        int kindIndex;
        if (kinds.containsName(name)) { kindIndex = kinds.indexOf(name); } else { kindIndex = 0; } return kindIndex;
    }
}
