/*
 * Holds a cell's fill and its six borders, all created in initialize. Each border and fill getter
 * calls getPropertyState().ensureLoaded() before returning its field. The four outer borders share
 * one change listener that copies a changed border of a master cell onto the facing border of each
 * neighbouring cell, and sets the matching borders inside the span to fill type -1.
 * attachBorderListeners and detachBorderListeners add and remove that listener. getEffective
 * builds effective data, or reuses a cached instance.
 */
package com.aspose.slides;

public class CellFormat extends PVIObject implements ICellFormat {
    /**
     * Added to the four outer borders in initialize; passes the changed LineFormat to
     * onBorderChanged.
     */
    private final LineFormatListener borderChangedHandler =
            new LineFormatListener() {
                @Override
                public void onChanged(LineFormat sender) {
                    onBorderChanged(sender);
                }

        @Override
        public String getDelegateId() {
            return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)";
        }
    };

    // Propagates a changed outer border to the adjoining neighbour cells.
    final void onBorderChanged(LineFormat sender) {
        // Only a master or an ordinary cell propagates its borders; covered cells stop here.
        if (cell.isMergedChild())
            return;

        // Borders with fill type 0 or -1 are not propagated; -1 is also the value this method
        // writes into covered borders.
        if (sender.getFillFormat().getFillType() == 0 || sender.getFillFormat().getFillType() == -1)
            return;

        // A cell in the first column has no left neighbour. For rows after the first, the left
        // border of the covered cell in this column is set to -1. getCellInternal takes the column
        // index first and the row index second.
        if (sender == this.borderLeft) {
            if (cell.getFirstColumnIndex() < 1)
                return;

            for (int r = 0; r < cell.getRowSpan(); r++) {
                if (r > 0) {
                    Cell colSpannedCell = cell.getParentTable().getCellInternal(cell.getColumn().getIndex(), cell.getRow().getIndex() + r);

                    colSpannedCell.getCellFormat().getBorderLeft().getFillFormat().setFillType((byte) -1);
                }

                Cell leftCell = cell.getParentTable().getCellInternal(cell.getColumn().getIndex() - 1, cell.getRow().getIndex() + r);
                if (leftCell != null) {
                    // A left neighbour whose master starts in this same row gets the border on the
                    // master. Otherwise the covered cell itself receives it.
                    if (leftCell.getMasterCell().getRow().getIndex() == cell.getRow().getIndex() + r)
                        leftCell = leftCell.getMasterCell();

                    ((LineFormat) leftCell.getCellFormat().getBorderRight()).applyFrom(sender);
                }
            }
        }

        // Mirror of the left case along the top edge: a cell in the first row has no upper
        // neighbour, and each column of the span is handled in turn.
        if (sender == this.borderTop) {
            if (cell.getFirstRowIndex() < 1)
                return;

            for (int c = 0; c < cell.getColSpan(); c++) {
                if (c > 0) {
                    Cell rowSpannedCell = cell.getParentTable().getCellInternal(cell.getColumn().getIndex() + c, cell.getRow().getIndex());

                    rowSpannedCell.getCellFormat().getBorderTop().getFillFormat().setFillType((byte) -1);
                }

                Cell topCell = cell.getParentTable().getCellInternal(cell.getColumn().getIndex() + c, cell.getRow().getIndex() - 1);
                if (topCell != null) {
                    if (topCell.getMasterCell().getColumn().getIndex() == cell.getColumn().getIndex() + c)
                        topCell = topCell.getMasterCell();

                    ((LineFormat) topCell.getCellFormat().getBorderBottom()).applyFrom(sender);
                }
            }
        }

        // Skipped when the cell starts in the last column. For a wide cell, the right border of
        // the covered cell in its last column is set to -1 in each row. The neighbour just past
        // the span, if it lies inside the table, gets the border as its left border.
        if (sender == this.borderRight) {
            if (cell.getFirstColumnIndex() >= cell.getParentTable().getColumns().size() - 1)
                return;

            for (int r = 0; r < cell.getRowSpan(); r++) {
                if (cell.getColSpan() > 1) {
                    Cell colSpannedCell = cell.getParentTable().getCellInternal(cell.getColumn().getIndex() + cell.getColSpan() - 1, cell.getRow().getIndex() + r);

                    colSpannedCell.getCellFormat().getBorderRight().getFillFormat().setFillType((byte) -1);
                }

                if (cell.getColumn().getIndex() + cell.getColSpan() < cell.getParentTable().getColumns().size()) {
                    Cell rightCell = cell.getParentTable().getCellInternal(cell.getColumn().getIndex() + cell.getColSpan(), cell.getRow().getIndex() + r);
                    if (rightCell != null)
                        ((LineFormat) rightCell.getCellFormat().getBorderLeft()).applyFrom(sender);
                }
            }
        }

        // Mirror of the right case along the bottom edge, using rowSpan and the table's row count.
        if (sender == this.borderBottom) {
            if (cell.getFirstRowIndex() >= cell.getParentTable().getRows().size() - 1)
                return;

            for (int c = 0; c < cell.getColSpan(); c++) {
                if (cell.getRowSpan() > 1) {
                    Cell rowSpannedCell = cell.getParentTable().getCellInternal(cell.getColumn().getIndex() + c, cell.getRow().getIndex() + cell.getRowSpan() - 1);

                    rowSpannedCell.getCellFormat().getBorderBottom().getFillFormat().setFillType((byte) -1);
                }

                if (cell.getRow().getIndex() + cell.getRowSpan() < cell.getParentTable().getRows().size()) {
                    Cell bottomCell = cell.getParentTable().getCellInternal(cell.getColumn().getIndex() + c, cell.getRow().getIndex() + cell.getRowSpan());
                    if (bottomCell != null)
                        ((LineFormat) bottomCell.getCellFormat().getBorderTop()).applyFrom(sender);
                }
            }
        }
    }

    private LineFormat borderLeft;
    private LineFormat borderTop;
    private LineFormat borderRight;
    private LineFormat borderBottom;
    private FillFormat fillFormat;
    private LineFormat borderDiagonalDown;
    private LineFormat borderDiagonalUp;
    /**
     * Set in the constructor by casting the parent, so the parent must be a Cell.
     */
    private Cell cell;
    private EffectiveCellFormat effectiveData;

    /**
     * Only the four outer borders get the propagation listener; the diagonals and the fill do not.
     */
    @Override
    void initialize() {
        fillFormat = new FillFormat(this);
        borderLeft = new LineFormat(this);
        borderTop = new LineFormat(this);
        borderRight = new LineFormat(this);
        borderBottom = new LineFormat(this);
        borderDiagonalDown = new LineFormat(this);
        borderDiagonalUp = new LineFormat(this);
        borderLeft.changed.add(borderChangedHandler);
        borderTop.changed.add(borderChangedHandler);
        borderRight.changed.add(borderChangedHandler);
        borderBottom.changed.add(borderChangedHandler);
    }

    /**
     * ensureLoaded runs first so the border fields exist before the listener is removed.
     */
    final void detachBorderListeners() {
        getPropertyState().ensureLoaded();

        borderLeft.changed.remove(borderChangedHandler);
        borderTop.changed.remove(borderChangedHandler);
        borderRight.changed.remove(borderChangedHandler);
        borderBottom.changed.remove(borderChangedHandler);
    }

    @Override
    public final ILineFormat getBorderBottom() {
        getPropertyState().ensureLoaded();

        return borderBottom;
    }

    @Override
    public final ILineFormat getBorderDiagonalDown() {
        getPropertyState().ensureLoaded();

        return borderDiagonalDown;
    }

    @Override
    public final ILineFormat getBorderDiagonalUp() {
        getPropertyState().ensureLoaded();

        return borderDiagonalUp;
    }

    @Override
    public final ILineFormat getBorderLeft() {
        getPropertyState().ensureLoaded();

        return borderLeft;
    }

    @Override
    public final ILineFormat getBorderRight() {
        getPropertyState().ensureLoaded();

        return borderRight;
    }

    @Override
    public final ILineFormat getBorderTop() {
        getPropertyState().ensureLoaded();

        return borderTop;
    }

    @Override
    public final ICellFormatEffectiveData getEffective() {
        return getOrCreateEffectiveData();
    }

    @Override
    public final IFillFormat getFillFormat() {
        getPropertyState().ensureLoaded();
        
        return fillFormat;
    }

    /**
     * The snapshot captures the parent along with the fill and all six borders.
     */
    @Override
    Object createSnapshot() {
        return new CellFormatSnapshot(getParent_Immediate(), fillFormat, borderLeft, borderTop, borderRight, borderBottom, borderDiagonalDown, borderDiagonalUp);
    }

    final void attachBorderListeners() {
        getPropertyState().ensureLoaded();

        borderLeft.changed.add(borderChangedHandler);
        borderTop.changed.add(borderChangedHandler);
        borderRight.changed.add(borderChangedHandler);
        borderBottom.changed.add(borderChangedHandler);
    }

    CellFormat(ILayoutHost parent) {
        super(parent);
        cell = (Cell) parent;
    }

    /**
     * Without an own instance, a cached EffectiveCellFormat is returned as is, neither refreshed
     * nor stored. Once an own instance exists, it is refreshed on every call.
     */
    final EffectiveCellFormat getOrCreateEffectiveData() {
        if (effectiveData == null) {
            EffectiveCellFormat existing = EffectiveCellFormat.getCached(this);
            if (existing != null) {
                return existing;
            }

            effectiveData = new EffectiveCellFormat(this);
        }

        effectiveData.refresh();

        return effectiveData;
    }
}
