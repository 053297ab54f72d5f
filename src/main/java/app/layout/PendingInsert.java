package app.layout;

/**
 * An altChunk waiting to be imported once the main document is read: the placeholder node that
 * marks its place, the node recorded with it, the chunk's own document, how its formatting is
 * imported (1 when the chunk asks to match its source formatting, else 0) and whether the host
 * paragraph was split around the placeholder.
 */
public final class PendingInsert {
    public ParentNode chunkNode;
    public Node2 nextNode;
    public Document sourceDocument;
    public int importMode;
    public boolean nested;

    public PendingInsert(ParentNode chunkNode, Node2 nextNode, Document sourceDocument, boolean matchSource, boolean nested) {
        this.chunkNode = chunkNode;
        this.nextNode = nextNode;
        this.sourceDocument = sourceDocument;
        this.importMode = matchSource ? 1 : 0;
        this.nested = nested;
    }
}
