/*
 * Groups a name with its citation format and bookmark range, all set by the constructor.
 */
package app.layout;

public final class ResourceRecord {
    public String name;

    public CitationFormat info;

    public BookmarkRange data;

    public ResourceRecord(String name, CitationFormat info, BookmarkRange data) {
        this.name = name;
        this.info = info;
        this.data = data;
    }
}
