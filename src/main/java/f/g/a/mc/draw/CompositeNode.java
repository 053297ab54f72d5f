/*
 * Base for render nodes that hold an ordered list of children. Adding a child rejects null and
 * points the child's parent at this node. A visit passes the same visitor to each child in list
 * order.
 */
package f.g.a.mc.draw;

import java.util.ArrayList;

public abstract class CompositeNode extends RenderNode {
	public ArrayList children = new ArrayList();
	public RenderNode getChild(int index) {
		 return (RenderNode) children.get(index);
	}
	public int getChildCount() {
		return children.size();
	}
	public int addChild(RenderNode node) {
		if (node == null) {
			throw new IllegalArgumentException("node");
		}
		node.parent = this;
		return ByteUtil.addToList(children, node);
	}

	@Override
	public void visit(ElementVisitor visitor) throws Exception {
		for (Object child : children) {
			((RenderNode) child).visit(visitor);
		}
	}
}
