/*
 * Field instruction whose arguments describe a font. The face name comes from the value of the \x
 * switch, the alternate name and family come from the first two plain arguments, and italic is
 * true when the \! switch is present. Building its result passes the whole instruction to
 * DocumentIncluder.
 */
package app.layout;

import app.codec2.NameTable;

public class ControlWordRule extends FieldInstruction2 implements FontInfo, NameLookup {
    public static final NameTable CONTROL_WORDS = new NameTable("\\!", "\\c", "\\e", "\\m", "\\n", "\\t", "\\x");

    @Override
    public String getFaceName() {
        String face = getArguments().getSwitchValue("\\x", false);
        return face;
    }

    @Override
    public String getAltName() {
        return getArguments().getArgument(0);
    }

    @Override
    public String getFamily() {
        return getArguments().getArgument(1);
    }

    @Override
    @Deprecated
    public int getCharset() {
        return 0;
    }

    @Override
    public boolean isItalic() {
        return getArguments().findSwitch("\\!") != null;
    }

    @Override
    public final ContextTask buildResult() throws Exception {
        return DocumentIncluder.includeFromField(this);
    }

    @Override
    @Deprecated
    public int lookupId(String n) {
        // Returns 1 for \!, which isItalic only tests for presence, and 2 for the other six names.
        // Any name outside the table gets an index that falls to default and returns 0.
        int a = CONTROL_WORDS.indexOf(n);
        switch (a) {
            case 0:
                return 1;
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
