/*
 * Bundles the per-document state holders, each created fresh in the constructor. Only writer is
 * bound to the given Document.
 */
package app.layout;

public final class DocumentContext4 {
    public SourceCollector writer;
    public StyleRegistry pageState;
    public ObjectBuffer listState;
    public ItemList13 tableState;
    public VisitedTracker fieldState;
    public ResourceCache2 bookmarkState;

    public DocumentContext4(Document doc) {
        super();
        this.listState = new ObjectBuffer();
        this.tableState = new ItemList13();
        this.fieldState = new VisitedTracker();
        this.bookmarkState = new ResourceCache2();
        this.writer = new SourceCollector(doc);
        this.pageState = new StyleRegistry();
    }

}
