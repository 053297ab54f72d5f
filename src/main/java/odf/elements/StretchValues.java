/*
 * Holds the three stretch-mode names, stack, stackScale and stretch, as a name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class StretchValues {    
    static final public NameTable2 VALUES = new NameTable2(new String[] { "stack", "stackScale", "stretch"
        });
}
