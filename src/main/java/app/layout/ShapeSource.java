package app.layout;

/**
 * Resolves footnotes and line matches through the owner document's layout. It has no root
 * and reports itself as not matchable.
 */
public final class ShapeSource extends ShapeMatcherBase {
    public Document owner;

    public ShapeSource(Document owner, DocumentContext4 context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final FootnoteNode evaluate(BookmarkNote note) throws Exception {
        return this.owner.getLayout().layoutContext.findStyle(note);
    }

    @Override
    public final EnclosingField createMatcher(TextLine line) throws Exception {
        EnclosingField match = this.owner.getLayout().findStyle(line);
        return match;
    }

    /**
     * Ignores the node, since this source keeps no node of its own.
     */
    @Override
    public final void setNode(Span node) {
    }

    @Override
    public final BlockBox getRoot() {
        return null;
    }

    @Override
    public final boolean isMatchable() {
        return false;
    }
}
