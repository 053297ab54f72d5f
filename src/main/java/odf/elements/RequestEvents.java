/*
 * Maps request event names to indices and back through a one-entry NameTable2 that holds
 * "onRequest".
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class RequestEvents {
    public static final NameTable2 requestNames = new NameTable2(1, new String[]{"onRequest"});

    public static String nameAt(int index) {
        return requestNames.names[index - requestNames.baseIndex];
    }

    /**
     * A name not in the table maps to 0 rather than a table index.
     */
    public static int indexOf(String value) {
        return requestNames.containsName(value) ? requestNames.indexOf(value) : 0;
    }
}
