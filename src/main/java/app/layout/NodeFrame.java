package app.layout;

public final
	class NodeFrame
	extends ABuilder
{	public int index;

	@Override public final boolean canFlowLines () { return false; }

	public TreeNode first, second;

	@Override public final TreeNode getFirst () { return first; }

	@Override public final TreeNode getLast () { return second; }

	/**
	 * The depth limit is the start offset given at construction.
	 */
	@Override public final int getDepthLimit () { return index; }

	public NodeFrame (LayoutDocument layout, int startOffset)
		{	super (layout);
			index = startOffset;
		}

	/**
	 * Always builds a leaf box, matching canFlowLines reporting false.
	 */
	@Override public final LineBox buildBox (BreakRun cr) throws Exception
	{	return createLeafBox (cr);
	}

	/**
	 * first and second change only through these two callbacks.
	 */
	@Override public final void onLastChanged (TreeNode nodeA)
		{ second = nodeA; }

	@Override public final void onFirstChanged (TreeNode nodeA)
		{ first = nodeA; }
}
