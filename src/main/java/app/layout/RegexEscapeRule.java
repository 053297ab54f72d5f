/*
 * Field instruction with a table of seven switches; lookupId returns 2 for any of them and 0 for
 * any other string.
 */
package app.layout;

import app.codec2.NameTable;

public class RegexEscapeRule extends FieldInstruction2 implements NameLookup {
    public static final NameTable ESCAPE_PREFIXES = new NameTable("\\b", "\\d", "\\h", "\\p", "\\r", "\\t", "\\u");

    @Override
    @Deprecated
    public int lookupId(String str) {
        switch (ESCAPE_PREFIXES.indexOf(str)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return 2;
            default:
                return 0;
        }
    }
}
