package app.layout;

public class ShapeWrapper extends PathSpec
{
	@Override
	public final int computeMinWidth() throws Exception
	{
		if (minWidth <= 0)
		{
			minWidth = measureMinWidth();
		}
		return minWidth;
	}

	@Override
	public final int getWidth()
	{
		return resolveDelegate().getWidth();
	}

	@Override
	public final int getTypeFlags()
	{
		return 8192;
	}

	public final ShapeRun resolveDelegate()
	{
		if (delegate == null)
		{
			switch (getParent().getDepthLimit())
			{
				case 12:
				case 13:
				case 14:
					delegate = ((LayoutNode9)getParentBlock()).extraStart;
					break;

				case 15:
				case 16:
				case 17:
					delegate = ((LayoutNode9)getParentBlock()).extraEnd;
					break;

				default:
					throw new IllegalStateException();
			}
		}
		return delegate;
	}

	/** The content's extent: the bottom of the last active part, 0 with no parts. */
	public final int measureMinWidth() throws Exception
	{
		return lastChild == null ? 0 : computeLastChildExtent();
	}

	public ShapeRun delegate;
	/** Cached by computeMinWidth; 0 or less means not measured yet. */
	public int minWidth;
}
