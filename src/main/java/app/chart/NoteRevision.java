package app.chart;

/**
 * A revision holding one text value and its length.
 */
public class NoteRevision extends SimpleRevision {
    public int valueLength;
    public String value;

    public NoteRevision(RevisionCollection owner) {
        super(owner);
    }
}
