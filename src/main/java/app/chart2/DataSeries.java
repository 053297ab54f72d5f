/*
 * Holds one row's points (TableCell objects) inside a TableRows chart. Insert and remove keep the
 * cells tied to the chart rows and refresh the owning frame. Min/max values, a dirty flag and a
 * row position are tracked here. The position is assigned lazily to all rows at once by
 * indexPoints.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.media.chunks.FilteredIterator;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public final class DataSeries extends AbstractCollection implements MarkupElement {
    public ResizableArray<CompositeMarker> points = new ResizableArray<>();
    /**
     * Row position; it stays -1 until indexPoints numbers the rows.
     */
    public int pointCount = -1;
    public double total = 0.0d;
    public double minValue;
    public double maxValue;
    /**
     * Set once the minimum first differs from the maximum; nothing here clears it.
     */
    public boolean dirty = false;

    @Override
    public ObjectIterator<CompositeMarker> createIterator() {
        return new FilteredIterator<>(this.points.objectIterator().copyValue(), emptyHandler, null);
    }

    @Override
    public GraphicFrame getFrame() {
        return getChart().table;
    }

    @Override
    public int count() {
        return this.points.size;
    }

    @Override
    public void copyInto(SystemArray systemArray, int i) {
        // An empty series copies nothing.
        if (count() >= 1) {
            this.points.copyToArray(systemArray, i);
        }
    }

    /**
     * Min and max both start at d, so setMinValue does no refresh until a differing value arrives.
     */
    public DataSeries(TableRows tableRows, double d) {
        super(tableRows);
        this.minValue = d;
        this.maxValue = d;
    }

    public final void insertPoints(int index, int number) {
        if (number < 1) {
            return;
        }
        // Inside the range, the cells go in at index, index+1, … and each is bound to the chart
        // row at its own position. Any other index appends with empty text. For example, with 3
        // points, insertPoints(5, 2) fills positions 3 and 4.
        if (index >= 0 && index < count()) {
            while (number > 0) {
                number--;
                TableCell cell = new TableCell(this, getChart().mergeHelper.rowAt(index));
                this.points.insert(index, cell);
                index++;
            }
        } else {
            while (number > 0) {
                number--;
                TableCell cell = new TableCell(this, getChart().mergeHelper.rowAt(this.points.size));
                this.points.appendItem(cell);
                cell.textFrame.paragraphs.setText("");
            }
        }
        getFrame().refresh();
    }

    /**
     * Same as insertPoints.
     */
    public final void shiftIndex(int index, int number) {
        insertPoints(index, number);
    }

    /**
     * Same as removePoints.
     */
    public final void removeRange(int index, int number) {
        removePoints(index, number);
    }

    public final void removePoints(int index, int number) {
        // Each cell in the range is unlinked from its merge target, table and column before the
        // range is dropped from points.
        int i2 = 0;
        int i3 = index;
        while (i2 < number) {
            TableCell cell = getChild(i3);
            cell.mergedInto = null;
            cell.table = null;
            cell.column = null;
            i2++;
            i3++;
        }
        this.points.removeRange(index, number);
        getFrame().refresh();
    }

    public final void setMinValue(double d) {
        // Infinite values are stored as 0.
        this.minValue = ValueConverter.isInfinityDouble(d) ? 0.0d : d;
        if (this.minValue != this.maxValue) {
            if (!this.dirty) {
                this.dirty = true;
                TableCell rootCell;
                // Steps by colSpan from each root cell, so every merged span is refreshed once.
                // The frame refresh follows the cell refreshes.
                for (int i = 0; i < count(); i += rootCell.colSpan) {
                    rootCell = getChild(i).getRootCell();
                    rootCell.refreshVisible();
                }
                getFrame().refresh();
            }
        }
    }

    public final double getTotal() {
        // Heights are brought up to date before total is read; getMax likewise recalculates the
        // frame first.
        getChart().updateHeights();
        return this.total;
    }

    public final double getMax() {
        getFrame().recalculate();
        return this.maxValue;
    }

    public final TableRows getChart() {
        return ObjectConverter.castOrNull(this.parent, TableRows.class);
    }

    public final GraphicFrame getTable() {
        return getFrame();
    }

    public final int getPosition() {
        return indexPoints();
    }

    public final int indexPoints() {
        TableRows chart = getChart();
        // The first call numbers every row of the chart and sets needsLayout. Later calls only
        // return the stored pointCount.
        if (!chart.needsLayout) {
            for (int i = 0; i < chart.rows.size; i++) {
                chart.rowAt(i).pointCount = i;
            }
            chart.needsLayout = true;
        }
        return this.pointCount;
    }

    @Override
    public TableCell getChild(int i) {
        // Out-of-range indexes give null rather than an exception.
        if (i < 0 || i >= count()) {
            return null;
        }
        return (TableCell) this.points.getAt(i);
    }
}
