/*
 * Builder whose first and last parts are tracked through the onFirstChanged and onLastChanged
 * callbacks, whose depth limit is the start offset given at construction, and which never flows
 * lines and builds leaf boxes.
 */
package app.layout;

public final
	class NodeFrame
	extends NodeBuilder
{	public int index;

	@Override public final boolean canFlowLines () { return false; }

	public LayoutPart2 first, second;

	@Override public final LayoutPart2 getFirst () { return first; }

	@Override public final LayoutPart2 getLast () { return second; }

	@Override public final int getDepthLimit () { return index; }

	public NodeFrame (Layer layout, int startOffset)
		{	super (layout);
			index = startOffset;
		}

	@Override public final LineBox buildBox (BreakRun cr) throws Exception
	{	return createLeafBox (cr);
	}

	@Override public final void onLastChanged (LayoutPart2 nodeA)
		{ second = nodeA; }

	@Override public final void onFirstChanged (LayoutPart2 nodeA)
		{ first = nodeA; }
}
