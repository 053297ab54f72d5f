/*
 * Tree node base whose children list is walked depth-first by visitChildren. Use addChild to
 * attach a child, since it also sets the child's parent.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public abstract class CompositeNode implements EncodingNode {
    public EncodingNode parent;
    public ArrayList<EncodingNode> children = new ArrayList<>();

    @Override
    public void visitChildren(EncodingSink sink) {
        // Only forwards the sink; this class writes nothing to it.
        for (EncodingNode child : this.children) {
            child.visitChildren(sink);
        }
    }

    @Override
    public final void setParent(EncodingNode parent) {
        this.parent = parent;
    }

    public final int addChild(EncodingNode item) {
        item.setParent(this);
        ByteUtil.addToList(this.children, item);
        return this.children.size() - 1;
    }
}
