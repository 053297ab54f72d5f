package app.layout;

import app.codec2.CompositeNode;
import app.codec2.EncodingSink;

/**
 * The tagged-structure node of one table (ChainedRenderer.removeHandler makes it when a table's
 * chain starts): its rows (CompoundBlock) and their cells (VisitorNode) go under it. name is the
 * table style's name. The sink sees it through enter and leave, around its children.
 */
public final class FillFormat extends CompositeNode {
    public String name;

    public FillFormat(String name) {
        this.name = name;
    }

    @Override
    public final void visitChildren(EncodingSink sink) {
        sink.enter(this);
        super.visitChildren(sink);
        sink.leave();
    }
}
