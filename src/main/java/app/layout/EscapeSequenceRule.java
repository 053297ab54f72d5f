/*
 * Field instruction that names eight switches. lookupId returns 2 for any of them and 0 for a name
 * outside the table.
 */
package app.layout;

import app.codec2.NameTable;

public class EscapeSequenceRule extends FieldInstruction2 implements NameLookup {
    public static final NameTable ESCAPE_SEQUENCES = new NameTable("\\a", "\\b", "\\d", "\\h", "\\p", "\\r", "\\t", "\\u");

    @Override
    @Deprecated
    public int lookupId(String n) {
        // indexOf gives 0-7 for a listed name; any other result falls to default.
        int a = ESCAPE_SEQUENCES.indexOf(n);
        switch (a) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return 2;
            default:
                return 0;
        }
    }
}
