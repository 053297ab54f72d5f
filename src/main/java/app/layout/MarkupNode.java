/*
 * Abstract node with an owner, a parent and a next sibling; toText builds a namespace context from
 * this node and collects the subclass's appendTo output into a string.
 */
package app.layout;

/**
 *	Node that can write itself out as text.
 */
public abstract class MarkupNode
{
	public Element2 owner;
	public MarkupNode parent;
	public MarkupNode nextSibling;

	public final String toText()
	{
		NamespaceContext context = new NamespaceContext(this);
		StringBuilder builder = new StringBuilder();

		// appendTo only adds to the builder that toText creates and returns.
		appendTo(builder, context);

		return builder.toString();
	}

	public abstract void setDirty(boolean dirty);

	public abstract void appendTo(StringBuilder builder, NamespaceContext context);

	public abstract boolean isEmpty();
	public abstract boolean isLeaf();
}
