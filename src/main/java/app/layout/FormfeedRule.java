/*
 * Field instruction with one switch name; lookupId returns 1 for \f and 0 for anything else.
 */
package app.layout;

import app.codec2.NameTable;

public class FormfeedRule extends FieldInstruction2 implements NameLookup {
    public static final NameTable FORMFEED = new NameTable("\\f");

    @Override
    @Deprecated
    public int lookupId(String n) {
        int a = FORMFEED.indexOf(n);
        switch (a) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }
}
