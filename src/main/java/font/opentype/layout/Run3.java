/*
 * Runs the inherited contextual apply and sets cursor.ready only when it returns true, leaving the
 * result itself unchanged.
 */
package font.opentype.layout;

public abstract class Run3 extends ContextualLookup {
    public Run3(Table index, int offset) {
        super(index, offset);
    }

    @Override
    public boolean applyAll(TextCursor cursor) {
        boolean result = super.applyAll(cursor);
        if (result && !cursor.ready)
            cursor.ready = true;

        return result;
    }
}
