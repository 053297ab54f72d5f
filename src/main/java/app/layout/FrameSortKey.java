/*
 * Builds a sort key for a grid cell and orders keys by sortColumn, then sortRow, then order. The
 * constructor chooses between the cell's own style and its owner's shape settings by the sign of
 * keyType. Pads are extents scaled down by 50 with integer division, and vertical pads are halved
 * again.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
public final class FrameSortKey implements Comparable {

    public int order;

    public int sortRow;

    public int sortColumn;

    public boolean hasFrame;

    public int topPad;

    public int bottomPad;

    public int leftPad;

    public int rightPad;

    public PreferredWidth wrapType = PreferredWidth.AUTO;

    public int offsetStart;

    public int offsetEnd;

    public FrameSortKey(GridCell document, int t, int axisType, int keyType) throws Exception {
        order = t;
        sortRow = axisType;
        hasFrame = document.previousSibling != null;
        // The cell style must be a RenderSettings4, or this cast throws ClassCastException before
        // any field past hasFrame is set.
        RenderSettings4 attribs = (RenderSettings4) document.style;
        
        // keyType 0 reads everything from the cell's own style. For example, marginLeft 1000 gives
        // leftPad 20, and a slot 1 extent of 300 gives topPad 300/50/2 = 3.
        if (keyType == 0) {
            sortColumn = attribs.lineCap;
            wrapType = attribs.opacity;
            leftPad = attribs.marginLeft / 50;
            rightPad = attribs.marginRight / 50;
            topPad = attribs.getFillPaint().slots[1].measureExtent() / 50 / 2;
            bottomPad = attribs.getFillPaint().slots[2].measureExtent() / 50 / 2;
            return;
        }
        // A negative keyType takes the owner's shape offset as the column and sets only bottomPad,
        // from slot 1. The owner must be a LayoutNode6 whose style is a ShapeSettings.
        if (keyType < 0) {
            LayoutNode5 imageView = document.owner;
            sortColumn = ((ShapeSettings) ((LayoutNode6) imageView).style).offset;
            wrapType = PreferredWidth.AUTO;
            leftPad = 0;
            rightPad = 0;
            topPad = 0;
            bottomPad = attribs.getFillPaint().slots[1].measureExtent() / 50 / 2;
            return;
        }
        ((LayoutNode6) document.owner).prepare();
        LayoutNode5 imageView2 = document.owner;
        sortColumn = ((ShapeSettings) ((LayoutNode6) imageView2).style).alignment;
        wrapType = PreferredWidth.AUTO;
        leftPad = 0;
        rightPad = 0;
        topPad = attribs.getFillPaint().slots[2].measureExtent() / 50 / 2;
        bottomPad = 0;
    }

    @Override
    public final int compareTo(Object obj) {
        FrameSortKey other = (FrameSortKey) obj;
        // Equal columns fall back to the row and equal rows fall back to order. For example, keys
        // (column 2, row 5) and (column 2, row 3) sort the row-3 key first.
        return sortColumn != other.sortColumn ? RuntimeHelpers.compareInts(sortColumn, other.sortColumn) : sortRow != other.sortRow ? RuntimeHelpers.compareInts(sortRow, other.sortRow) : RuntimeHelpers.compareInts(order, other.order);
    }
}
