package css.tree;

import java.util.ArrayList;

/**
 * A node of a parsed style sheet tree: its children in order, its parent and its index among the
 * parent's children. What the node holds (type, text, position) comes from the subclass.
 */
public abstract class ParseNode {
	public ParseNode parent;
	public int index = -1;
	public ArrayList<ParseNode> children;

	public abstract int getType();

	public abstract String getText();

	public abstract int getLine();

	public abstract int getColumn();

	public abstract int getStartOffset();

	public abstract int getEndOffset();

	/** The source text the node covers. */
	public abstract String getSource();

	public final int getTokenType() {
		return getType();
	}

	public final String getRawText() {
		return getSource();
	}

	public final ParseNode getChild(int i) {
		return children == null || i >= children.size() ? null : children.get(i);
	}

	public final int getChildCount() {
		return children == null ? 0 : children.size();
	}

	public final int getIndex() {
		return index;
	}

	public final ParseNode getParent() {
		return parent;
	}

	public final void addChild(ParseNode child) {
		if (children == null)
			children = new ArrayList<ParseNode>();
		child.parent = this;
		child.index = children.size();
		children.add(child);
	}

	public final ParseNode removeChild(int i) {
		ParseNode child = children.remove(i);
		for (int j = i; j < children.size(); j++)
			children.get(j).index = j;
		child.parent = null;
		child.index = -1;
		return child;
	}

	@Override
	public String toString() {
		return getText();
	}
}
