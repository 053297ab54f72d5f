/*
 * Manages the rows of one table, each row a DataSeries of cells, with mergeHelper.rows.size used
 * as the column count throughout. Rows are inserted, appended, removed and cloned here. Cloning
 * checks that merged cells are not cut, and when asked it expands to the whole vertical merge
 * block. Insertions and removals clear heightsValid. updateHeights then renumbers the rows and
 * recomputes their offsets and the total height in one pass, doing nothing while the flag stays
 * set.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.Size;
import app.text.StringUtils;
import app.text.SystemArray;
import com.aspose.slides.PptxEditException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.IndexOutOfRangeException;

import java.util.Iterator;

public final class TableRows implements SyncCollection, ParentProvider
{
    public ResizableArray<MarkupElement> rows = new ResizableArray<>();
    /**
     * Cleared by middle insertions, by removals that leave rows after them and by cloneRows; set
     * again by updateHeights.
     */
    public boolean needsLayout = true;
    /**
     * False after any change to the row list until updateHeights runs.
     */
    public boolean heightsValid = true;
    /**
     * Sum of every row's getMax(), current only while heightsValid is true.
     */
    public double totalHeight = 0.0;
    public GraphicFrame table;
    public RowCollection mergeHelper;
    
    /**
     * Copies row r, or with clonedModes the whole block of rows its vertical merges span, to the
     * end of this table and returns the new rows in source order.
     */
    public final MarkupElement[] cloneRows(MarkupElement smartArt, boolean clonedModes)
    {
        // Cloned rows are always inserted after the last row.
        int rowToInsert = rows.size;
        DataSeries r = (DataSeries)smartArt;
        GraphicFrame table2 = r.getTable();
        GraphicFrame table = table2;
        // The two tables are compared by reference, so only rows of this same table can be cloned.
        if (this.table != table)
        {
            throw new PptxEditException("Clonning rows between different tables isn't supported.");
        }
        if (rowToInsert < 0 || rowToInsert > rows.size)
        {
            throw new ArgumentOutOfRangeException("index", Integer.valueOf(rowToInsert), "Wrong index of row");
        }
        boolean breaksMerges = false;
        if (rowToInsert >= 1 && rowToInsert != rows.size)
        {
            int columnCount = mergeHelper.rows.size;
            DataSeries displacedRow = (DataSeries)rows.getAt(rowToInsert);
            TableCell origin;
            // A cell merged down from a row above the insert position would be split.
            for (int i = 0; i < columnCount; i += origin.colSpan)
            {
                TableCell cell = displacedRow.cellAt(i);
                boolean flag = cell.isCoveredByMerge();
                origin = cell;
                if (flag)
                {
                    origin = origin.getMergeOrigin();
                }
                if (origin.getRowIndex() < rowToInsert)
                {
                    breaksMerges = true;
                    break;
                }
            }
        }
        if (breaksMerges)
        {
            throw new PptxEditException("Can't insert rows: target index breaks merged cells.");
        }
        DataSeries[] rows = null;
        if (clonedModes)
        {
            // The source block comes from getMergedRange, whose width is the first row and height
            // the count. A row 3 inside a merge over rows 2 to 4 therefore copies rows 2, 3 and 4.
            TableRows sourceRows = r.getChart();
            Size range = sourceRows.getMergedRange(r.indexPoints()).copy();
            rows = new DataSeries[range.height];
            for (int i = 0; i < rows.length; i++)
            {
                DataSeries result = sourceRows.rowAt(i + range.width);
                rows[i] = result;
            }
        }
        else
        {
            int index = r.indexPoints();
            if (index != this.rows.size)
            {
                int columnCount = mergeHelper.rows.size;
                DataSeries sourceRow = (DataSeries)this.rows.getAt(index);
                TableCell cell;
                // The row must not contain cells merged from above or spanning further down.
                for (int i2 = 0; i2 < columnCount; i2 += cell.colSpan)
                {
                    cell = sourceRow.cellAt(i2);
                    if (cell.isCoveredByMerge())
                    {
                        cell = cell.getMergeOrigin();
                        if (cell.getRowIndex() < index)
                        {
                            breaksMerges = true;
                            break;
                        }
                    }
                    if (cell.rowSpan > 1)
                    {
                        breaksMerges = true;
                        break;
                    }
                }
            }
            if (breaksMerges)
            {
                throw new PptxEditException("Some of row's cells lay outside row.");
            }
            rows = new DataSeries[]{r};
        }
        MarkupElement[] smartArtOut = new MarkupElement[rows.length];
        // Rows are handled from last to first. The last one is appended at rowToInsert, and each
        // earlier one is then inserted at that same index, pushing the later ones down. Cloning A,
        // B and C into a five-row table thus leaves them at 5, 6 and 7.
        for (int i2 = rows.length; i2 > 0; )
        {
            i2--;
            DataSeries sourceRow = rows[i2];
            DataSeries inserted = insertRow(rowToInsert, sourceRow.minValue);
            // The output slot matches the source position, not the insertion order.
            smartArtOut[i2] = inserted;
            inserted.setMinValue(sourceRow.minValue);
            // Cell spans are copied before copyFrom. A cell whose spans make it merged has its
            // row's pointCount set to the insert index and mergeCells(false) applied first.
            for (int i = mergeHelper.rows.size; i > 0; )
            {
                i--;
                TableCell sourceCell = sourceRow.cellAt(i);
                TableCell insertedCell = inserted.cellAt(i);
                insertedCell.colSpan = sourceCell.colSpan;
                insertedCell.rowSpan = sourceCell.rowSpan;
                if (insertedCell.isMerged())
                {
                    inserted.pointCount = rowToInsert;
                    needsLayout = true;
                    insertedCell.mergeCells(false);
                }
                insertedCell.copyFrom(sourceCell);
            }
        }
        needsLayout = false;
        
        return smartArtOut;
    }
    
    /**
     * An out-of-range index, -1 included, appends the row and sets its pointCount to its new
     * position; otherwise the row goes before index. Either way the row is padded with new points
     * up to the column count, so it has a cell for every column.
     */
    public final DataSeries insertRow(int index, double height)
    {
        DataSeries row = new DataSeries(this, height);
        if (index < 0 || index >= rows.size)
        {
            row.pointCount = rows.size;
            rows.appendItem(row);
        }
        else
        {
            rows.insert(index, row);
            needsLayout = false;
        }
        heightsValid = false;
        int co = mergeHelper.rows.size;
        int points = row.points.size;
        if (points < co)
        {
            row.insertPoints(-1, co - points);
        }
        return row;
    }
    
    /**
     * Returns the rows joined to row index by vertical merges as a Size whose width is the first
     * row and height the row count. Whenever the block grows, i is set to minus the colSpan, so
     * the next step restarts the scan at column 0. Example: if row 3 has a cell merged from row 2
     * with rowSpan 3, from becomes 2 and to becomes 5, giving Size(2, 3).
     */
    public final Size getMergedRange(int index)
    {
        int from = index;
        int to = from + 1;
        int co = mergeHelper.rows.size;
        DataSeries row = (DataSeries)rows.getAt(from);
        // Row 0 cannot be covered from above, so the upward scan is skipped for it; likewise the
        // downward scan is skipped for the last row.
        if (from > 0)
        {
            TableCell cell;
            for (int i = 0; i < co; i += cell.colSpan)
            {
                cell = row.cellAt(i).getMergeOrigin();
                if (cell.getRowIndex() < from)
                {
                    from = cell.getRowIndex();
                    row = rowAt(from);
                    i = -cell.colSpan;
                }
            }
        }
        if (to < rows.size)
        {
            row = (DataSeries)rows.getAt(index);
            TableCell cell2;
            for (int i2 = 0; i2 < co; i2 += cell2.colSpan)
            {
                cell2 = row.cellAt(i2).getMergeOrigin();
                if (cell2.getRowIndex() + cell2.rowSpan > to)
                {
                    to = cell2.getRowIndex() + cell2.rowSpan;
                    row = rowAt(to - 1);
                    i2 = -cell2.colSpan;
                }
            }
        }
        return new Size(from, to - from);
    }
    
    /**
     * Throws for any index outside 0 to size - 1, which means for every index when the table is
     * empty.
     */
    public final MarkupElement getRow(int index)
    {
        if (index < 0 || index > rows.size - 1)
        {
            throw new IndexOutOfRangeException(StringUtils.format("value of index = {0} is out of range 0..{1}", Integer.valueOf(index), Integer.valueOf(rows.size - 1)));
        }
        return (DataSeries)rows.getAt(index);
    }
    
    /**
     * A count of 0 does nothing. Otherwise each removed row first loses all its column points,
     * then the rows leave the list, in a single clear when the whole table goes.
     */
    public final void removeRows(int index, int count)
    {
        if (count == 0)
        {
            return;
        }
        if (index + count < rows.size)
        {
            needsLayout = false;
        }
        heightsValid = false;
        int co = mergeHelper.rows.size;
        int i = index;
        for (int removed = 0; removed < count; )
        {
            rowAt(i).removePoints(0, co);
            removed++;
            i++;
        }
        if (index == 0 && count == rows.size)
        {
            rows.clear();
        }
        else
        {
            rows.removeRange(index, count);
        }
    }
    
    /**
     * Does nothing while heightsValid holds. Otherwise each row gets its index as pointCount and,
     * as total, the sum of getMax() of the rows above it. Values 10, 20 and 15 give totals 0, 10
     * and 30 and a totalHeight of 45.
     */
    public final void updateHeights()
    {
        if (heightsValid)
        {
            return;
        }
        table.resetLayout();
        totalHeight = 0.0;
        for (int i = 0; i < rows.size; i++)
        {
            DataSeries r = rowAt(i);
            r.pointCount = i;
            r.total = totalHeight;
            totalHeight += r.getMax();
        }
        heightsValid = true;
        needsLayout = true;
    }
    
    @Override
    public final int size()
    {
        return rows.size;
    }
    
    public TableRows(GraphicFrame table)
    {
        this.table = table;
        mergeHelper = new RowCollection(this);
    }
    
    @Override
    public final void copyTo(SystemArray array, int index)
    {
        rows.copyToArray(array, index);
    }
    
    @Override
    public final Object getSyncRoot()
    {
        return this;
    }
    
    /**
     * Always appends, because -1 is out of range for insertRow.
     */
    public final DataSeries appendRow(double height)
    {
        return insertRow(-1, height);
    }
    
    public final DataSeries getSeriesAt(int index)
    {
        return rowAt(index);
    }
    
    public final int rowCount()
    {
        return rows.size;
    }
    
    /**
     * Unlike getRow, does no range check of its own before casting the stored element.
     */
    public final DataSeries rowAt(int index)
    {
        return (DataSeries)rows.getAt(index);
    }
    
    @Override
    public final ObjectIterator<MarkupElement> objectIterator()
    {
        return rows.objectIterator();
    }
    
    @Override
    public Enumerator enumerator()
    {
        return objectIterator();
    }
    
    /**
     * enumerator and iterator both return an object iterator over the rows.
     */
    @Override
    public Iterator iterator()
    {
        return objectIterator();
    }
    
    @Override
    public final ParentProvider getParent()
    {
        return table;
    }
}
