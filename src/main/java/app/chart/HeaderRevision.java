package app.chart;

/**
 * A custom heading revision: its value (a range, or a text in the older format) and its count.
 */
public class HeaderRevision extends SimpleRevision {
    public Object value;
    public int count;

    public HeaderRevision(RevisionCollection owner) {
        super(owner);
    }
}
