package app.layout;

/**
 * Writes bookmarks for an exporter: readFrom takes a bookmark start, writeTo its end, and
 * hasContent tells whether anything is pending.
 */
public abstract class StreamVisitor {
    public abstract boolean hasContent();

    public abstract void readFrom(NamedNode start);

    public abstract void writeTo(NamedField end);
}
