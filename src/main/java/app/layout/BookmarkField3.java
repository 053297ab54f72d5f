package app.layout;

import app.codec2.NameTable;

/**
 * The NOTEREF field (type 72): a reference to the note mark inside a bookmark. Its argument is the
 * bookmark name; \h makes the result a link to the bookmark.
 */
public class BookmarkField3 extends FieldInstruction2 implements NameLookup {
    public static final NameTable SWITCHES = new NameTable("\\f", "\\h", "\\p");

    public BookmarkField3() {
    }

    public String getBookmarkName() {
        return this.getCodeEvaluator().getArgument(0);
    }

    /** Whether the \h switch is given, so the result links to the bookmark. */
    public final boolean hasHiddenSwitch() {
        return this.getCodeEvaluator().findSwitch("\\h") != null;
    }

    @Override
    public int lookupId(String name) {
        return SWITCHES.indexOf(name) >= 0 ? 1 : 0;
    }
}
