/*
 * Slot pairing a node with a position. It counts as attached only when its owner exists, nothing
 * is pending and the owner has a parent.
 */
package app.layout;

public final class LayoutSlot
{
	public NamedNode owner;
	public NamedField pending;
	public int position;
	
	public LayoutSlot(final NamedNode c, final int kind)
	{
		super();
		
		this.owner = c;
		this.pending = null;
		this.position = kind;
	}
	
	public final boolean isAttached()
	{
		final Node2 p = this.owner;
		if (p == null)
			return false;
		
		if (this.pending != null)
			return false;
		
		return p.getParentNode() != null;
	}
}
