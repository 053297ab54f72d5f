package app.layout.common;

import app.codec2.CompositeNode;
import app.codec2.EncodingSink;
import java.util.ArrayList;

/**
 * A node that content of another place (a footnote, a page) is written into, with the ids of the
 * references that lead to it. The sink sees this node, then its children.
 */
public final class ReferenceChain extends CompositeNode {
    public ArrayList<Integer> references = new ArrayList<>();

    @Override
    public final void visitChildren(EncodingSink sink) {
        sink.enter(this);
        super.visitChildren(sink);
        sink.leave();
    }
}
