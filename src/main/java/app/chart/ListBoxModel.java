/*
 * Models a list control on a sheet: display settings, a list of selected indices, and a row count
 * taken from the drawing behind alternateData. Copying takes every setting, rewrites the source's
 * alternate data for the target and gives the copy its own selection list. Setting a selection
 * also writes the choice to the linked cell when one exists.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Iterator;
import f.g.a.mc.draw.ByteUtil;

public class ListBoxModel extends DrawingObject
{
    public int anchorIndex;
    public int firstVisible;
    public int topOffset;
    public int step;
    public int margin;
    public int maxLength;
    public int selectionMode;
    public ArrayList selectedIndices;
    
    /**
     * Drawing type 18, with defaults of first visible row 0, step 1, margin 8 and maximum length
     * 15.
     */
    public ListBoxModel(final DrawingContainer drawingContainer) {
        super(drawingContainer, 18, 4095, drawingContainer);
        this.firstVisible = 0;
        this.topOffset = 0;
        this.step = 1;
        this.margin = 8;
        this.maxLength = 15;
    }
    
    /** A list of another drawing type (20: the drop-down combo box), with the same defaults. */
    protected ListBoxModel(final DrawingContainer drawingContainer, final int type) {
        super(drawingContainer, type, 4095, drawingContainer);
        this.step = 1;
        this.margin = 8;
        this.maxLength = 15;
    }

    public ArrayList getSelectedIndices() {
        return this.selectedIndices;
    }

    public void copyFrom(final ListBoxModel source, final SheetMapper sheetMapper) throws Exception {
        copyFromMarker(source, sheetMapper);
    }

    /**
     * The selection list is copied entry by entry into a new list, so the two objects do not share
     * it. A null source list stays null.
     */
    public void copyFromMarker(final ListBoxModel beginMarkerNode, final SheetMapper sheetMapper) throws Exception {
        super.copyFrom(beginMarkerNode, sheetMapper);
        this.anchorIndex = beginMarkerNode.anchorIndex;
        this.firstVisible = beginMarkerNode.firstVisible;
        this.topOffset = beginMarkerNode.topOffset;
        this.step = beginMarkerNode.step;
        this.margin = beginMarkerNode.margin;
        this.maxLength = beginMarkerNode.maxLength;
        this.selectionMode = beginMarkerNode.selectionMode;
        // The alternate data is rewritten through the sheet mapper against this object instead of
        // being copied as is.
        this.alternateData = MethodRewriter.rewrite(beginMarkerNode.alternateData, 0, 0, 0, sheetMapper, this);
        if (beginMarkerNode.selectedIndices != null) {
            this.selectedIndices = new ArrayList();
            final Iterator<Integer> iterator = beginMarkerNode.selectedIndices.iterator();
            while (iterator.hasNext()) {
                final int value = iterator.next();
                ByteUtil.listAdd(this.selectedIndices, value);
            }
            return;
        }
        this.selectedIndices = null;
    }
    
    /**
     * Row count of the list. It is 0 when there is no alternate data or when that data resolves to
     * no drawing.
     */
    public int getRowCount2() {
        if (this.alternateData == null) {
            return 0;
        }
        final CellItem alternateDrawing = this.getAlternateDrawing();
        if (alternateDrawing == null) {
            return 0;
        }
        return alternateDrawing.getItemCount();
    }
    
    /** The size of the list's selection array (one byte per list line): the row count. */
    public int getListDataSize() {
        return this.getRowCount2();
    }

    /**
     * Returns -1 when nothing is selected. Otherwise it returns the first stored index, which
     * setSelectedIndex keeps as the only entry.
     */
    public int getFirstSelectedIndex() {
        if (this.selectedIndices == null || this.selectedIndices.size() == 0) {
            return -1;
        }
        return (Integer) this.selectedIndices.get(0);
    }
    
    /**
     * Writes the linked cell first, then replaces the selection. In selection mode 1 the cell
     * keeps its own numeric value capped at the row count, or gets 0 when its value type is not 4.
     * In other modes a negative n clears the cell, and any other n is stored 1-based and capped at
     * the row count, so n = 4 with 3 rows stores 3.
     */
    public void setSelectedIndex(final int n) {
        final Cell7 linkedCell = this.findLinkedCell(true);
        if (linkedCell != null) {
            if (this.selectionMode == 1) {
                int cellValue = 0;
                if (linkedCell.getValueType() == 4) {
                    cellValue = linkedCell.getIntValue();
                    final int rowCount = this.getRowCount2();
                    if (cellValue > rowCount) {
                        cellValue = rowCount;
                    }
                }
                linkedCell.setIntValue(cellValue);
            }
            else if (n < 0) {
                linkedCell.setValue(null);
            }
            else {
                int position = n + 1;
                final int rowCount = this.getRowCount2();
                if (position > rowCount) {
                    position = rowCount;
                }
                linkedCell.setIntValue(position);
            }
        }
        // -1 empties the selection. The range check comes after the cell write, so for n = -2 or
        // 70000 the linked cell has already been updated when the exception is thrown.
        if (n == -1) {
            this.selectedIndices = null;
            return;
        }
        if (n < 0 || n > 65535) {
            throw new IllegalArgumentException("Invalid selected index.");
        }
        if (this.selectedIndices == null) {
            this.selectedIndices = new ArrayList();
        }
        this.selectedIndices.clear();
        ByteUtil.listAdd(this.selectedIndices, n);
    }
}
