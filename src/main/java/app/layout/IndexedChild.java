package app.layout;

/**
 * One item handed to the part processors: a text sink per column. The processors read the sinks
 * under three names (sinks, children, entries), all the same array. Taking a column
 * (select, markProcessed, commit) marks its sink's text as applied, so accepts turns it down
 * afterwards.
 */
public final class IndexedChild {
    public TextSink[] sinks;
    public TextSink[] children;
    public TextSink[] entries;

    public IndexedChild(TextSink[] sinks) {
        this.sinks = sinks;
        this.children = sinks;
        this.entries = sinks;
    }

    public final void select(int column) {
        this.sinks[column].textApplied = true;
    }

    public final void markProcessed(int column) {
        select(column);
    }

    public final void commit(int column) {
        select(column);
    }
}
