/*
 * Holds a shared name table for the two whitespace-handling values continuous and
 * skip-white-space.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SkipWhitespaceCodes
{
    public static final NameTable2 SKIP_WHITESPACE_VALUES;
    
    static {
        SKIP_WHITESPACE_VALUES = new NameTable2(1, new String[]{"continuous", "skip-white-space"});
    }
}
