/*
 * Classifies field switch tokens: each of the six listed backslash switches maps to id 2, and
 * every other string maps to 0.
 */
package app.layout;

import app.codec2.NameTable;

public class EscapeClassifier2 extends FieldInstruction2 implements NameLookup {
    public static final NameTable SPECIAL_TOKENS = new NameTable("\\d", "\\l", "\\r", "\\u", "\\x", "\\y");

    @Override // app.layout.NameLookup
    @Deprecated
    public int lookupId(String str) {
        // indexOf gives 0 to 5 for a listed token, and each of those cases falls through to the
        // break and the return of 2.
        switch (SPECIAL_TOKENS.indexOf(str)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            default:
                return 0;
        }
        return 2;
    }
}
