/*
 * Lists four file-name display forms in a name table whose codes start at 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FileNameTypes {

    public static final NameTable2 VALUES;

    static {
        VALUES = new NameTable2(1,
            new String[] {
            "full",
            "path",
            "name",
            "name-and-extension"});
    }
}
