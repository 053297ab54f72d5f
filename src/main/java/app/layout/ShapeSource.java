package app.layout;

import app.codec2.FieldOps2;

/**
 * Resolves footnotes and line matches through the owner document's content tree. It has no root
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
        return this.owner.getContent().tree.findFootnote(note);
    }

    @Override
    public final MappedTreeNode createMatcher(TextLine line) throws Exception {
        MappedTreeNode match = ((MappedTreeNode)FieldOps2.findMatch(this.owner.getContent().tree.getLineMap(), line));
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
