/*
 * Represents one table cell: its text frame, inner margins, text anchoring and vertical type, fill
 * and borders, and its place in a merged region. A spanning master cell has rowSpan or colSpan
 * above 1, and every cell it covers points back to it through mergedParent. Position and size
 * queries resolve through getMasterCell, so a covered cell reports its master's geometry. The
 * split methods shrink the master's span, make the first cell past the split a new master with
 * copied format and empty text, and then have the parent table recalculate its layout. Setters
 * store the value and call refreshLayout, which recalculates the table only when
 * updateLayout(false) has earlier marked the layout stale.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class Cell implements ICell, ILayoutHost {
    /**
     * Registered on the text frame's format in the constructor, so any change to that format
     * refreshes this cell's layout.
     */
    private final TextFrameFormat.TextFrameChangeListener textFrameChangedHandler =
            new TextFrameFormat.TextFrameChangeListener() {
                @Override
                public void onChanged() {
                    onTextFrameChanged();
                }

        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Cell.OnTextFrameChanged()";
        }
    };

    private void onTextFrameChanged() {
        refreshLayout();
    }

    /**
     * Marks cell as covered by this master. With moveText, the covered cell's paragraphs are
     * appended to this cell's text frame and its own text is then cleared, so merging keeps the
     * text in one place. A covered cell whose text is empty is linked without any text being
     * moved.
     */
    private void linkMergedCell(Cell cell, boolean moveText) {
        if (moveText) {
            if (!"".equals(((TextFrame) cell.getTextFrame()).getTextInternal())) {
                getTextFrame().getParagraphs().add(cell.getTextFrame().getParagraphs());
                ((TextFrame) cell.getTextFrame()).setTextInternal("");
            }
        }

        cell.mergedParent = this;
    }

    /**
     * Holds merge data; copyFormatFrom copies it from the source cell along with the rest of the
     * format.
     */
    private CellMergeData mergeData = new CellMergeData();
    /**
     * Number of rows and columns this cell covers as a master, both 1 for an ordinary cell; the
     * split methods assign these directly.
     */
    int rowSpan = 1;
    int colSpan = 1;
    /**
     * Non-null only for a cell covered by another cell's span; linkSpannedCells sets it and
     * clearReferences resets it.
     */
    Cell mergedParent = null;
    private Row row;
    private Column column;

    /**
     * Default inner margins: 7.2 left and right, 3.6 top and bottom. applyTextFrameFormat
     * overwrites them only with values that are not NaN.
     */
    private double marginLeft = 7.2d;
    private double marginRight = 7.2d;
    private double marginTop = 3.6d;
    private double marginBottom = 3.6d;

    /**
     * -1 means not defined: applyTextFrameFormat ignores it, and setTextAnchorType and
     * setTextVerticalType reject it.
     */
    private byte textVerticalType = 0;
    private byte textAnchorType = 0;
    private byte textWrapType = 1;

    private TextFrame textFrame;
    private CellFormat cellFormat;
    private boolean anchorCenter = false;

    /**
     * False means a layout recalculation is pending; refreshLayout does nothing while this is
     * true.
     */
    private boolean layoutUpToDate = true;

    final boolean isMergedChild() {
        return mergedParent != null;
    }

    /**
     * Exclusive end index: a master at column 2 with colSpan 3 gives 5, one past the last covered
     * column.
     */
    final int getEndColumnIndex() {
        return getMasterCell().getColumn().getIndex() + getMasterCell().getColSpan();
    }

    final int getEndRowIndex() {
        return getMasterCell().getRow().getIndex() + getMasterCell().getRowSpan();
    }

    /**
     * index is the number of columns this cell keeps. Example: a master at column 1 with colSpan 4
     * and index 1 keeps colSpan 1, and the cell at column 2 becomes a master with colSpan 3. The
     * spans must be set before linkSpannedCells, which reads them to find the cells to re-point.
     * linkSpannedCells also clears newCell's own mergedParent first, so its first indices resolve
     * to itself and not to the old master.
     */
    final Cell splitColumns(int index) {
        Cell newCell = getRow().getCellAt(getFirstColumnIndex() + index);

        newCell.rowSpan = this.rowSpan;
        newCell.colSpan = this.colSpan - index;
        
        this.colSpan = index;

        newCell.linkSpannedCells(false);
        newCell.copyFormatFrom(this);
        newCell.updateLayout(true);

        ((TextFrame) newCell.getTextFrame()).setTextInternal("");

        this.updateLayout(true);

        getParentTable().recalculateLayout();

        return newCell;
    }

    final CellMergeData getMergeData() {
        return mergeData;
    }

    /**
     * Builds a throwaway AutoShape the size of this cell and copies the text frame into it. It
     * finds the paragraph's position by reference identity and returns the layout rectangle of the
     * copied paragraph at that position.
     */
    final com.aspose.slides.internal.layout.LayoutRect getParagraphEffectiveData(IParagraph paragraph) {
        AutoShape sh = new AutoShape(this);
        sh.setWidth((float) getWidth());
        sh.setHeight((float) getHeight());
        sh.setShapeType(5);
        sh.addTextFrame(app.text.StringUtils.EMPTY);

        TextFrame tf = com.aspose.slides.internal.casting.TypeCast.castTo(sh.getTextFrame(), TextFrame.class);
        tf.copyFrom(getTextFrame());

        int pIndex;
        for (pIndex = 0; pIndex < getTextFrame().getParagraphs().getCount(); pIndex++)
            if (getTextFrame().getParagraphs().get_Item(pIndex) == paragraph) break;

        return ((Paragraph) sh.getTextFrame().getParagraphs().get_Item(pIndex)).getLayoutRect();
    }

    /**
     * Same approach as getParagraphEffectiveData with a two-level lookup: the paragraph index is
     * found by identity, then the portion index inside that paragraph.
     */
    final com.aspose.slides.internal.layout.LayoutRect getPortionEffectiveData(Portion portion) {
        AutoShape sh = new AutoShape(this);
        sh.setWidth((float) getWidth());
        sh.setHeight((float) getHeight());
        sh.setShapeType(5);
        sh.addTextFrame(app.text.StringUtils.EMPTY);

        TextFrame tf = com.aspose.slides.internal.casting.TypeCast.castTo(sh.getTextFrame(), TextFrame.class);
        tf.copyFrom(getTextFrame());

        int pIndex, pcIndex;
        for (pIndex = 0; pIndex < getTextFrame().getParagraphs().getCount(); pIndex++)
            if (getTextFrame().getParagraphs().get_Item(pIndex) == portion.getParagraph()) break;

        for (pcIndex = 0; pcIndex < getTextFrame().getParagraphs().get_Item(pIndex).getPortions().getCount(); pcIndex++)
            if (getTextFrame().getParagraphs().get_Item(pIndex).getPortions().get_Item(pcIndex) == portion) break;

        return ((Portion) sh.getTextFrame().getParagraphs().get_Item(pIndex).getPortions().get_Item(pcIndex)).getLayoutRect();
    }

    /**
     * Copies the text frame, the six borders, the fill, the margins, the vertical and anchor
     * types, anchorCenter and the merge data from source into this cell's own objects.
     */
    final void copyFormatFrom(Cell source) {
        textFrame.copyFrom(source.textFrame);

        ((LineFormat) cellFormat.getBorderLeft()).copyFrom((LineFormat) source.cellFormat.getBorderLeft());
        ((LineFormat) cellFormat.getBorderTop()).copyFrom((LineFormat) source.cellFormat.getBorderTop());
        ((LineFormat) cellFormat.getBorderRight()).copyFrom((LineFormat) source.cellFormat.getBorderRight());
        ((LineFormat) cellFormat.getBorderBottom()).copyFrom((LineFormat) source.cellFormat.getBorderBottom());
        ((LineFormat) cellFormat.getBorderDiagonalDown()).copyFrom((LineFormat) source.cellFormat.getBorderDiagonalDown());
        ((LineFormat) cellFormat.getBorderDiagonalUp()).copyFrom((LineFormat) source.cellFormat.getBorderDiagonalUp());
        ((FillFormat) cellFormat.getFillFormat()).copyFrom((FillFormat) source.cellFormat.getFillFormat());

        this.marginLeft = source.marginLeft;
        this.marginRight = source.marginRight;
        this.marginTop = source.marginTop;
        this.marginBottom = source.marginBottom;
        this.textVerticalType = source.textVerticalType;
        this.textAnchorType = source.textAnchorType;
        this.anchorCenter = source.anchorCenter;

        getMergeData().copyFrom(source.getMergeData());
    }

    /**
     * Margins count as undefined when NaN. source must be a TextFrameFormat, because the wrap type
     * is read through a cast. The layout refresh and the change event run once, after all fields
     * are applied.
     */
    final void applyTextFrameFormat(ITextFrameFormat source) {
        // -1 marks a value that is not defined in the source format
        if (source.getAnchoringType() != -1)
            this.textAnchorType = source.getAnchoringType();

        if (source.getTextVerticalType() != -1)
            this.textVerticalType = source.getTextVerticalType();

        if (((TextFrameFormat) source).getTextWrapType() != -1)
            this.textWrapType = ((TextFrameFormat) source).getTextWrapType();

        if (!Double.isNaN(source.getMarginLeft()))
            this.marginLeft = source.getMarginLeft();

        if (!Double.isNaN(source.getMarginRight()))
            this.marginRight = source.getMarginRight();

        if (!Double.isNaN(source.getMarginTop()))
            this.marginTop = source.getMarginTop();

        if (!Double.isNaN(source.getMarginBottom()))
            this.marginBottom = source.getMarginBottom();

        refreshLayout();
        textFrame.frameFormat.fireChanged();
    }

    /**
     * false only marks the layout stale. true calls refreshLayout, which acts only if the layout
     * is already stale, so on an up-to-date cell it does nothing.
     */
    final void updateLayout(boolean refresh) {
        if (refresh)
            refreshLayout();
        else
            layoutUpToDate = false;
    }

    final boolean isLayoutUpToDate() {
        return layoutUpToDate;
    }

    final Column getColumn() {
        return column;
    }

    @Override
    public final boolean getAnchorCenter() {
        return anchorCenter;
    }

    @Override
    @Deprecated
    public final ILineFormat getBorderBottom() {
        return cellFormat.getBorderBottom();
    }

    @Override
    @Deprecated
    public final ILineFormat getBorderDiagonalDown() {
        return cellFormat.getBorderDiagonalDown();
    }

    @Override
    @Deprecated
    public final ILineFormat getBorderDiagonalUp() {
        return cellFormat.getBorderDiagonalUp();
    }

    @Override
    @Deprecated
    public final ILineFormat getBorderLeft() {
        return cellFormat.getBorderLeft();
    }

    @Override
    @Deprecated
    public final ILineFormat getBorderRight() {
        return cellFormat.getBorderRight();
    }

    @Override
    @Deprecated
    public final ILineFormat getBorderTop() {
        return cellFormat.getBorderTop();
    }

    @Override
    public final ICellFormat getCellFormat() {
        return cellFormat;
    }

    @Override
    public final int getColSpan() {
        return colSpan;
    }

    @Override
    @Deprecated
    public final IFillFormat getFillFormat() {
        return cellFormat.getFillFormat();
    }

    @Override
    public final IColumn getFirstColumn() {
        return getMasterCell().getColumn();
    }

    @Override
    public final int getFirstColumnIndex() {
        return getMasterCell().getColumn().getIndex();
    }

    @Override
    public final IRow getFirstRow() {
        return getMasterCell().getRow();
    }

    @Override
    public final int getFirstRowIndex() {
        return getMasterCell().getRow().getIndex();
    }

    /**
     * Example: rows with offsets 0, 20, 50 and heights 20, 30, 10, under a master at row 0 with
     * rowSpan 3, give 50 + 10 - 0 = 60, the distance from the top of the first row to the bottom
     * of the last.
     */
    @Override
    public final double getHeight() {
        Cell firstCell = getMasterCell();
        Row lastRow = getRow().getParentRows().getRowAt(firstCell.getRow().getIndex() + firstCell.getRowSpan() - 1);

        if (firstCell.getRowSpan() == 1)
            return lastRow.getHeight();

        return lastRow.getOffset() + lastRow.getHeight() - firstCell.getRow().getOffset();
    }
    
    @Override
    public final double getMarginBottom() {
        return marginBottom;
    }
    
    @Override
    public final double getMarginLeft() {
        return marginLeft;
    }
    
    @Override
    public final double getMarginRight() {
        return marginRight;
    }
    
    @Override
    public final double getMarginTop() {
        return marginTop;
    }
    
    /**
     * Adds up the minimal heights of rowSpan consecutive rows, starting at the master's row.
     */
    @Override
    public final double getMinimalHeight() {
        int r = getFirstRowIndex();

        RowCollection rows = getRow().getParentRows();
        double h = 0;
        
        for (int i = 0; i < rowSpan; i++) {
            h += rows.getRowAt(r + i).getMinimalHeight();
        }

        return h;
    }

    @Override
    public final double getOffsetX() {
        return getMasterCell().getColumn().getOffset();
    }

    /**
     * When the table's owner shape sits in a group, the table offsets are updated before the
     * master row's offset is read.
     */
    @Override
    public final double getOffsetY() {
        if(getParentTable() != null && getParentTable().getOwnerShape() != null && getParentTable().getOwnerShape().getParentGroup() != null)
            ((Table)getTable()).updateOffsets();
        return getMasterCell().getRow().getOffset();
    }

    @Override
    public final ILayoutHost getParent_Immediate() {
        return row;
    }

    @Override
    public final IPresentation getPresentation() {
        return getRow().getPresentation();
    }

    @Override
    public final int getRowSpan() {
        return rowSpan;
    }

    /**
     * Returns null once clearReferences has detached the cell from its row.
     */
    @Override
    public final IBaseSlide getSlide() {
        return getRow() != null ? getRow().getSlide() : null;
    }

    @Override
    public final ITable getTable() {
        return getParentTable();
    }

    @Override
    public final byte getTextAnchorType() {
        return textAnchorType;
    }

    @Override
    public final ITextFrame getTextFrame() {
        return textFrame;
    }

    @Override
    public final byte getTextVerticalType() {
        return textVerticalType;
    }

    /**
     * Width counterpart of getHeight: a single column gives its own width, and a spanning cell
     * runs from the first column's left edge to the last column's right edge.
     */
    @Override
    public final double getWidth() {
        Cell firstCell = getMasterCell();
        Column lastColumn = getColumn().getParentColumns().getColumnAt(firstCell.getColumn().getIndex() + firstCell.getColSpan() - 1);

        if (firstCell.getColSpan() == 1)
            return lastColumn.getWidth();

        return lastColumn.getOffset() + lastColumn.getWidth() - firstCell.getColumn().getOffset();
    }

    final CellFormat getFormatInternal() {
        return cellFormat;
    }

    /**
     * Vertical counterpart of splitColumns. The new master is the cell in this column at the first
     * row plus index, and it gets rowSpan minus index rows. Unlike splitColumns, it does not call
     * updateLayout on either cell.
     */
    final Cell splitRows(int index) {
        Cell newCell = getColumn().getCellAt(getFirstRowIndex() + index);

        newCell.colSpan = this.colSpan;
        newCell.rowSpan = this.rowSpan - index;

        this.rowSpan = index;

        newCell.linkSpannedCells(false);
        newCell.copyFormatFrom(this);

        ((TextFrame) newCell.getTextFrame()).setTextInternal("");

        getParentTable().recalculateLayout();

        return newCell;
    }

    final Table getParentTable() {
        return getRow().getTable();
    }

    /**
     * Clearing mergedParent first makes this cell a master, so getFirstRowIndex and
     * getFirstColumnIndex return its own position. The first loop links the rest of the first row,
     * starting at offset 1 to skip the master itself. The second loop links the full width of each
     * remaining row. For example, rowSpan 2 and colSpan 2 at (r, c) link (r, c+1), (r+1, c) and
     * (r+1, c+1).
     */
    final void linkSpannedCells(boolean moveText) {
        mergedParent = null;

        if (!isSpanning())
            return;

        int rowIndex = getFirstRowIndex();
        int colIndex = getFirstColumnIndex();

        Row firstRow = getRow().getParentRows().getRowAt(rowIndex);

        for (int c = 1; c < colSpan; c++) {
            Cell cell = firstRow.getCellAt(colIndex + c);

            linkMergedCell(cell, moveText);
        }

        for (int r = 1; r < rowSpan; r++) {
            Row row = getRow().getParentRows().getRowAt(rowIndex + r);

            for (int c = 0; c < colSpan; c++) {
                Cell cell = row.getCellAt(colIndex + c);

                linkMergedCell(cell, moveText);
            }
        }
    }

    final Cell getMasterCell() {
        return isMergedChild() ? mergedParent : this;
    }

    /**
     * True both for a spanning master and for a cell it covers.
     */
    @Override
    public final boolean isMergedCell() {
        return isSpanning() || isMergedChild();
    }

    /**
     * Uses this cell's own row and column indices, not its master's.
     */
    final CellBounds getCellBounds() {
        return getParentTable().getCellGrid().getCellBounds(getColumn().getIndex(), getRow().getIndex());
    }

    final Row getRow() {
        return row;
    }

    /**
     * Wires the change listener to the new text frame's format, so later format changes call
     * refreshLayout.
     */
    Cell(Row row, Column column) {
        this.row = row;
        this.column = column;
        textFrame = new TextFrame(this);
        textFrame.frameFormat.changeListener = textFrameChangedHandler;
        cellFormat = new CellFormat(this);
        layoutUpToDate = true;
    }

    @Override
    public final void setAnchorCenter(boolean value) {
        anchorCenter = value;

        refreshLayout();

        textFrame.frameFormat.fireChanged();
    }

    @Override
    public final void setMarginBottom(double value) {
        marginBottom = value;

        refreshLayout();
    }

    @Override
    public final void setMarginLeft(double value) {
        marginLeft = value;

        refreshLayout();
    }

    @Override
    public final void setMarginRight(double value) {
        marginRight = value;

        refreshLayout();
    }

    @Override
    public final void setMarginTop(double value) {
        marginTop = value;

        refreshLayout();
    }

    /**
     * -1 is the not-defined marker that applyTextFrameFormat skips, so it cannot be stored
     * directly.
     */
    @Override
    public final void setTextAnchorType(byte value) {
        if (value == -1)
            throw new com.aspose.slides.exceptions.Exception(app.text.StringUtils.concat("Value of Cell.TextAnchorType property cannot be ", "TextAnchorType.NotDefined. Set TextAnchorType.Top default value instead."));

        textAnchorType = value;

        refreshLayout();
        
        textFrame.frameFormat.fireChanged();
    }

    @Override
    public final void setTextVerticalType(byte value) {
        if (value == -1)
            throw new com.aspose.slides.exceptions.Exception(app.text.StringUtils.concat("Value of Cell.TextVerticalType property cannot be ", "TextVerticalType.NotDefined. Set TextVerticalType.Horizontal default value instead."));

        textVerticalType = value;

        refreshLayout();
    }

    /**
     * index must be between 1 and colSpan - 1, so each resulting cell keeps at least one column.
     */
    @Override
    public final void splitByColSpan(int index) {
        if (index < 1 || index >= colSpan)
            throw new ArgumentOutOfRangeException("Index must be grater than 0 and less than ColSpan.");

        splitColumns(index);
    }

    /**
     * height must end up strictly between 0 and the minimal height. The loop subtracts whole rows
     * from the first row while each row's minimal height fits in what is left. Example: minimal
     * heights 20 and 30 with height 35 give 15 left at row 1. Since 15 is above the threshold, row
     * 1 is split at 15, i becomes 2, and splitRows(2) follows.
     */
    @Override
    public final void splitByHeight(double height) {
        // round to whole EMUs (12700 per point)
        height = com.aspose.slides.ms.System.MathHelper.round(height * 12700.0) / 12700.0;
        double h = getMinimalHeight();

        if (height <= 0 || height >= h) {
            throw new ArgumentOutOfRangeException("Splitting height must be in greater than 0 and less than cell's minimal height");
        }

        RowCollection rows = getRow().getParentRows();

        int startIndex = getFirstRowIndex();

        int i = startIndex;

        while (rows.get_Item(i).getMinimalHeight() <= height) {
            height -= rows.get_Item(i).getMinimalHeight();
            i++;
        }

        // a remainder below half an EMU is ignored
        if (height > 3.937007874015748e-05) {
            rows.splitRow(i, height);
            i++;
        }
	    splitRows(i - startIndex);
    }

    @Override
    public final void splitByRowSpan(int index) {
        if (index < 1 || index >= rowSpan) {
            throw new ArgumentOutOfRangeException("Index must be greater than 0 and less than RowSpan.");
        }

        splitRows(index);
    }

    /**
     * Same walk as splitByHeight over column widths, with no rounding, and any positive remainder
     * splits a column. Example: widths 50 and 50 with width 70 leave 20 at the second column,
     * which is split at 20, and then splitColumns(2) runs.
     */
    @Override
    public final void splitByWidth(double width) {
        double w = getWidth();

        if (width <= 0 || width >= w) {
            throw new ArgumentOutOfRangeException("Splitting width must be in greater than 0 and less than cell's width");
        }

        ColumnCollection cols = getColumn().getParentColumns();

        int i = getFirstColumnIndex();

        while (cols.get_Item(i).getWidth() <= width) {
            width -= cols.get_Item(i).getWidth();
            i++;
        }

        if (width > 0.0f) {
            cols.splitColumn(i, width);
            i++;
        }

        splitColumns(i - getFirstColumnIndex());
    }

    /**
     * After this call, getSlide returns null and refreshLayout does nothing, because both check
     * getRow() for null.
     */
    final void clearReferences() {
        mergedParent = null;
        row = null;
        column = null;
    }

    final boolean isSpanning() {
        return rowSpan > 1 || colSpan > 1;
    }

    /**
     * The flag is set before the recalculation, so a nested refreshLayout on this cell during the
     * table recalculation returns at once. A stale cell with no row or table stays stale.
     */
    final void refreshLayout() {
        if (!layoutUpToDate) {
            if (getRow() != null && getParentTable() != null) {
                layoutUpToDate = true;
                getParentTable().recalculateLayout();
            }
        }
    }
}
