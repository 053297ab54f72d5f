/*
 * Positions a ShapeRun with a ReferenceWalker. attach stores the node and walks to the requested
 * width, and measureWidth reports the node's parts width plus the walker's offset. The walker and
 * node are shared state, so advance needs attach to have set layoutNode first.
 */
package app.layout;

public final class LayoutCursor
{

	public ReferenceWalker buffer;

	public ShapeRun layoutNode;

	public LayoutCursor()
	{
		this.buffer = new ReferenceWalker();
	}

	public final boolean isAttached()
	{
		return this.buffer != null
				&& (this.buffer.state != 9 && this.buffer.matched);
	}

	public final boolean advance(int position, boolean needsAttach, boolean resume)
			throws Exception
	{
		// A negative position is refused without touching the walker.
		if (position < 0)
		{
			return false;
		} else
		{
			this.buffer.walk(this.layoutNode, position, needsAttach, resume);
			this.layoutNode.prepare();
			return this.buffer.currentNode != null;
		}
	}

	public final void attach(ShapeRun node, int spid, boolean needsAttach, boolean resume)
			throws Exception
	{
		if (node != null)
		{
			node.prepare();
		}
		this.layoutNode = node;
		if (advance(spid, needsAttach, resume))
		{
			// An empty node found at the position is detached, and the method returns early
			// without the setEnabled call below.
			if (this.layoutNode.isEmpty())
			{
				this.layoutNode.detach();
				return;
			} else
			{
				this.buffer.walk(this.layoutNode.getPrimaryPart(), 1073741823,
						true, false);
				this.layoutNode.getPrimaryPart().prepare();
				if (this.layoutNode.getSecondaryPart() != null)
				{
					this.buffer.walk(this.layoutNode.getSecondaryPart(),
							1073741823, true, false);
					this.layoutNode.getSecondaryPart().prepare();
				}
				// Walks both parts in full, then resumes the walk for the width left after them,
				// floored at 0: spid 100 with parts 30 wide advances to 70.
				advance(Math.max(0,
						spid - this.layoutNode.computePartsWidth()), needsAttach, true);
			}
		}
		if (this.layoutNode.isEmpty())
		{
			this.layoutNode.prepare();
		}
		this.layoutNode.setEnabled(true);
	}

	public final int measureWidth()
			throws Exception
	{
		if (this.layoutNode == null)
		{
			return 0;
		}
		int offset;
		this.layoutNode.prepare();
		if (this.buffer != null)
		{
			this.layoutNode.prepare();
			offset = this.buffer.computeOffset();
		} else
		{
			offset = 0;
		}
		return this.layoutNode.computePartsWidth() + offset;
	}

	/** The used width: the node's parts plus the walker's offset, as measureWidth gives it. */
	public final int position() throws Exception
	{
		return measureWidth();
	}

	/** Re-attaches the node at the given width, as attach does. */
	public final void update(ShapeRun node, int spid, boolean needsAttach, boolean resume) throws Exception
	{
		attach(node, spid, needsAttach, resume);
	}

}
