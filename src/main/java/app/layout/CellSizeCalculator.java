/*
 * Computes a cell's width and height offsets from the row and table nodes above a layout box. It
 * walks the chain of sibling nodes from the row node, tracking the furthest-reaching min and max
 * anchors and, for nodes of equal content width, the bounds of their max anchors. The options flag
 * then picks one of two formulas, and the box style's headType and headLength are added.
 */
package app.layout;

public final class CellSizeCalculator {

    public int width;
    public int height;

    public CellSizeCalculator(FlowLayout layoutBox, int alignment) {
        LayoutNode6 rowInfo = (LayoutNode6)((BlockLayoutBox)layoutBox.element).owner;
        AxisBounds tableContainer = AxisBounds.fromAnchors((LayoutNode6)((TableLayoutNode)rowInfo.owner).firstNode);
        AxisBounds rowSpan = AxisBounds.fromAnchors(rowInfo);
        int otherWidth = rowInfo.getContentWidth();

        // Large starting values so the first matching node sets the minimums; the walk starts at
        // rowInfo itself, which is compared against its own width.
        int rowWidth = 1073741823;
        int rowStart = 0;
        int rowEnd = 1073741823;

        LayoutNode6 cellInfo;
        for (cellInfo = rowInfo; cellInfo != null; cellInfo = (LayoutNode6)cellInfo.next) {
            AxisBounds cell = AxisBounds.fromAnchors(cellInfo);
            if (rowSpan.min.end() < cell.min.end()) rowSpan.min = cell.min;
            if (rowSpan.max.end() < cell.max.end()) rowSpan.max = cell.max;
            boolean matchesWidth = cellInfo.getContentWidth() == otherWidth;
            if (matchesWidth) {
                rowEnd = Math.min(rowEnd, cell.max.start);
                rowStart = Math.max(rowStart, cell.max.start);
                rowWidth = Math.min(rowWidth, cell.max.end());
            }
        }

        int width;
        int height;
        if (rowInfo.getOptions().isEnabled()) {
            width = tableContainer.min.start;
            if (alignment == 2) width = Math.max(width, ((RenderSettings)((TableLayoutNode)rowInfo.owner).style).italicEnabled ? FlowLayout.LAYOUT_THREE_QUARTER : FlowLayout.LAYOUT_HALF);
            // Example: matching max starts 0 and 120 give rowEnd 0 and rowStart 120, so height
            // becomes the larger of 120 and LAYOUT_THREE_QUARTER.
            if (rowEnd <= 0) rowStart = Math.max(rowStart, FlowLayout.LAYOUT_THREE_QUARTER);
            height = rowStart;
        } else {
            width = ((RenderSettings)((TableLayoutNode)rowInfo.owner).style).italicEnabled ? rowSpan.min.end() : rowSpan.min.end() - tableContainer.min.end();
            height = rowSpan.max.end() - rowWidth;
        }

        this.width = width + layoutBox.style.headType;
        this.height = height + layoutBox.style.headLength;
    }

}
