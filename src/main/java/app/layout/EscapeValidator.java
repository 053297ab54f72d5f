/*
 * Sorts escape words into two groups through a six-entry name table: the first two entries give 1,
 * the other four give 2, and a word the table does not find gives 0.
 */
package app.layout;

import app.codec2.NameTable;

public class EscapeValidator extends FieldInstruction2 implements NameLookup {
    public static final NameTable ESCAPES = new NameTable(
            "\\b", "\\i", "\\c", "\\l", "\\r", "\\s");

    @Override
    @Deprecated
    public int lookupId(String word) {
        int handle = ESCAPES.lookup(word);
        switch (handle) {
            case 0:
            case 1:
                return 1;
            case 2:
            case 3:
            case 4:
            case 5:
                return 2;
            default:
                return 0;
        }
    }
}
