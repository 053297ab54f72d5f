package app.layout;

/**
 * Walks the nodes of an {@link ElementRange} and dispatches a callback each
 * time the current node changes.
 */
public class ElementWalker extends NodeIterator
{
	/** When set to true, {@link #walk()} stops. */
	public boolean finished;

	/**
	 * Builds a walker over {@code range}.
	 *
	 * @param range
	 *             the range to walk
	 */
	public ElementWalker(ElementRange range)
	{
		super(range, true);
	}

	/**
	 * Called for a composite node for which
	 * {@code NodeUtil.isAncestorOrSelf(context.end.node, node)} holds.
	 */
	public void onEnter() throws Exception
	{
		// default: no-op
	}

	/**
	 * Called in skip mode for a composite node for which
	 * {@code NodeUtil.isAncestorOrSelf(context.start.node, node)} holds.
	 */
	public void onSkip()
	{
		// default: no-op
	}

	/** Called for any other composite node. */
	public void onLeave() throws Exception
	{
		// default: no-op
	}

	/** Called for a node that is not composite. */
	public void onOther() throws Exception
	{
		// default: no-op
	}

	/**
	 * Walk the range and dispatch enter / skip / leave / other callbacks.
	 */
	public final void walk() throws Exception
	{
		// Reset so a callback that set finished in an earlier walk does not stop this one.
		finished = false;
		Node2 prev = null;
		boolean forward = true;
		// A callback can end the walk by setting finished; the flag is checked before the next
		// advance.
		while (!finished && tryAdvance(forward, false))
		{
			// Callbacks fire only when the current node changes, so staying on one node dispatches
			// nothing again.
			if (prev != getCurrent())
			{
				// Skip mode leaves the direction unchanged, whether or not onSkip runs.
				if (state.isAtEnd())
				{
					Node2 node = getCurrent();
					if (node.isComposite() && NodeUtil.isAncestorOrSelf(context.start.node, node))
					{
						onSkip();
					}
				}
				else
				{
					Node2 node = getCurrent();
					if (node.isComposite())
					{
						if (NodeUtil.isAncestorOrSelf(context.end.node, node))
						{
							onEnter();
							// The direction for the next advance is true after onEnter and false
							// after onLeave or onOther.
							forward = true;
						}
						else
						{
							onLeave();
							forward = false;
						}
					}
					else
					{
						onOther();
						forward = false;
					}
				}
				prev = getCurrent();
			}
		}
	}
}
