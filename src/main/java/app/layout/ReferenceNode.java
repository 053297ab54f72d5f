/*
 * Node of kind 10 that treats a formatted node (type 33) as terminal when that node's visitor has
 * kind 11 or 12, and reads its own index from property 15460.
 */
package app.layout;

public final class ReferenceNode extends DefaultProperties3 {
	@Override
	public final int getKind() { return 10; }
	@Override
	public final boolean isTerminal(Node2 p) {
		if (p.getNodeType() == 33) {
			DefaultProperties3 v = ((FormattedNode)p).visitor;
			return v.getKind() == 12 || v.getKind() == 11;
		} else
			return false;
	}
	/**
	 * Unboxing throws NullPointerException if the property holds null.
	 */
	public final int getNodeIndex() { return (Integer)getProperty(15460); }
}
