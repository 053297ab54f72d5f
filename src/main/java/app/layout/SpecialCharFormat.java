/*
 * A field instruction whose presentation range comes from ListUtil and whose switch lookup knows
 * two escapes.
 */
package app.layout;

import app.codec2.NameTable;

public class SpecialCharFormat extends FieldInstruction2 implements NameLookup {
    public static final NameTable ESCAPES = new NameTable("\\e", "\\s");

    @Override
    public final ElementRange getPresentationRange() throws Exception {
        return ListUtil.getFieldRange(this);
    }

    @Override
    @Deprecated
    public int lookupId(java.lang.String str) {
        // The escape at index 0 (\e) maps to 1, the one at index 1 (\s) maps to 2, and anything
        // else maps to 0.
        int idx = ESCAPES.indexOf(str);
        switch (idx) {
            case 0 : return 1;
            case 1 : return 2;
            default: return 0;
        }
    }
}
