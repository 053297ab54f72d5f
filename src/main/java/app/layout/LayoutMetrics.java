package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Rect2;

public final class LayoutMetrics {
	public TableLayoutNode table;
	public int leftMargin;
	public int rightMargin;
	public int topPadding;
	public int startIndex;
	public int endIndex;
	public boolean isVertical;
	public Rect2 cellBox;
	public BlockLayoutBox context;

	/**
	 * Every cast must match the block's layout tree, or this throws ClassCastException; cellBox is
	 * left unset.
	 */
	public LayoutMetrics(BlockLayoutBox block) throws Exception {
		this.context = block;
		table = (TableLayoutNode)((LayoutNode6)context.owner).owner;
		isVertical = context.getParentBlock().getTypeFlags() == 2;
		startIndex = context.getParentBlock().getPaddingEnd();
		endIndex = context.getParentBlock().getAvailableSpan();
		leftMargin = app.codec2.UnplacedHelpers.getMaxHeight((GridCell)((LayoutNode6)table.firstNode).firstNode);
		// The trailing margin of the row's last cell, as leftMargin is the leading one of the head cell.
		rightMargin = ChartXmlWriter.getPaddingKey((GridCell)((LayoutNode6)context.owner).lastNode);
		// The row's first cell (its parts run from lastChild).
		topPadding = ((RenderSettings4)((GridCell)((ColumnNode)context.lastChild).owner).style).marginRight;
	}

	/**
	 * cellBox must be assigned before this is called; with ignoreLimits set, only the context's
	 * y (its height field) is checked and the argument is ignored.
	 */
	public final boolean fitsWidth(int width) throws Exception {
		return
			context.getOptions().ignoreLimits ? 
			context.height <= cellBox.height : 
			width <= cellBox.height && cellBox.height > 0;
	}

	/**
	 * Example: topPadding 10, endIndex 500, startIndex 100 and cellBox.top 150 leave 450 of room,
	 * so any height up to 460 fits.
	 */
	public final boolean fitsHeight(int height) throws Exception {
		return
			context.getOptions().ignoreLimits ? 
			context.height <= cellBox.height : 
			height - topPadding <= endIndex - (cellBox.y - startIndex);
	}

	public final int availableWidth() {
		return endIndex - cellBox.getBottom();
	}

	/**
	 * True unless the flags are 8 or 16; a nested part with those flags defers to its parent
	 * block.
	 */
	public static boolean isInsideRowSpan(LayoutPart2 part) {
		return 
			part.getTypeFlags() != 8 && part.getTypeFlags() != 16 || 
			(part instanceof BlockLayoutBox ? BlockLayoutBox.isNested((BlockLayoutBox) part) : part.getParentBlock() instanceof BlockLayoutBox && BlockLayoutBox.isNested((BlockLayoutBox) part.getParentBlock())) && isInsideRowSpan(part.getParentBlock());
	}
}
