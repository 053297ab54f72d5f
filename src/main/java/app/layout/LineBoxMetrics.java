/*
 * Gives the width metrics of a line-box run over a LayoutNode9, using fixed indices 12 to 14, zero
 * width and type flags 256. When the owning paragraph style's rightChars is 1, the minimum width
 * is derived from the node's leading offset. The leading offset is the wrap height, plus the
 * container's spacing-after under the conditions below.
 */
package app.layout;

/**
Width metrics of a line box, measured from the node's leading offset.
*/
public final class LineBoxMetrics extends ShapeRun {
	public static int getLeadingOffset(LayoutNode9 uc) throws Exception
	{
		int result = uc.getWrapHeight();
		LayoutNode10 parent = (LayoutNode10)uc.getParentBlock();
		ContainerNode container = ContainerNode.class.isInstance(parent) ? (ContainerNode)parent : null;
		// Spacing-after is added only for the last part of a childless node whose parent block is
		// a ContainerNode.
		if (container != null && uc.getNextPart() == null && uc.getFirstChild() == null)
		{
			boolean hasCellFormat = ContainerNode.containsNodeOfClass(container, CellFormat.class);
			// The double negation leaves isEnabled() unchanged.
			if (!!uc.getOptions().isEnabled() || hasCellFormat)
			{
				result += container.getSpacing().getAfter();
			}
		}
		return result;
	}
	@Override
	public final int getSecondaryIndex()
	{
		return 14;
	}
	@Override
	public final int getPrimaryIndex()
	{
		return 13;
	}
	@Override
	public final int getFallbackIndex()
	{
		return 12;
	}
	@Override
	public final int getWidth()
	{
		return 0;
	}
	@Override
	public final int getTypeFlags()
	{
		return 256;
	}

	@Override
	public final boolean isUsingPrimary()
	{
		return TableLayout5.needsLayout((LayoutNode9)getNode());
	}
	@Override
	public final int computeMaxWidth() throws Exception
	{
		return getNode().computeMaxWidth();
	}
	@Override
	public final int getMinimumWidth() throws Exception
	{
		int result;
		LayoutNode9 uc = (LayoutNode9)getNode();
		if (((ParagraphStyle)((ColumnLayoutNode)uc.owner).style).rightChars == 1)
		{
			int leadingOffset = getLeadingOffset(uc);
			int remainder = uc.width - leadingOffset;
			// Example: width 500, leading offset 100 and minimum width 150 give remainder 400,
			// which is at least 150, so the result is 350. With a minimum width of 450 and options
			// disabled, the result is 100 instead.
			if (getOptions().isEnabled() || remainder >= computeMinWidth())
			{
				result = uc.width - computeMinWidth();
			}
			else
			{
				result = leadingOffset;
			}
		}
		else
		{
			result = NodeUtil.getExtent(uc, true);
		}
		return result;
	}
	@Override
	public final LayoutPart split() throws Exception
	{
		LayoutNode9 result = (LayoutNode9)getNode();
		// A forced break, or a next branch carrying extraStart, makes the node split itself;
		// otherwise the next branch is used as it is.
		LayoutNode9 layoutNode9 = result.hasForcedBreak() || result.findNextBranch().extraStart != null ? (LayoutNode9)result.split() : result.findNextBranch();
		return ((BaseTokenHandler)owner).createChild(layoutNode9, true);
	}
}
