package app.layout;

/**
 * Base of the .doc reader's position handlers: each is called with the loader and the index of
 * the table entry (bookmark, annotation, field end ...) whose position the text has reached.
 */
public abstract class StepwiseProcessor {
    public abstract void process(DocumentLoader2 loader, int index) throws Exception;

    /** The loader passed to process, and the table entry whose position comes next. */
    public DocumentLoader2 context;
    public PositionRange current;

    /** Starts at the first entry of table at or after cp. */
    public void reset(DocumentLoader2 context, PlcfList table, int cp) {
        this.context = context;
        this.current = table.rangeAt(cp);
    }

    /** Processes every entry at cp, then moves to the first entry past it. */
    public void advance(int cp) throws Exception {
        while (this.current.position == cp) {
            process(this.context, this.current.index);
            PlcfList table = this.current.owner;
            int next = this.current.index + 1;
            this.current = next < table.positions.size
                    ? new PositionRange(table, next, table.getPosition(next))
                    : new PositionRange(table, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
    }
}
