/*
 * Table node of the document tree. Its children are rows (DocumentElement), and the rows hold
 * cells (ContentNode2). Table-wide formatting is stored on each row's property set: getters read
 * the first row, and setters go through setAllRowsProperty, which writes to every row. The class
 * also keeps the structure consistent: it assigns grid segments to cells from SegmentIndex, folds
 * runs of flagged cells into one cell, reconciles per-cell flags between neighbouring rows, and
 * measures rows. A table nested in a cell takes its header-row setting from the enclosing table.
 */
package app.layout;

import app.codec2.ArrayUtils2;
import app.codec2.DateTime;
import app.codec2.DisposableList;
import app.codec2.IntHashMap;
import app.codec2.IntStack2;

public class TableElement extends ParentNode<DocumentElement>
{
    /**
     * Cached row list, created on first use by getRows and cleared in clones.
     */
    public ParagraphList2 rows;
    /**
     * Table-level property set, created on first use by getProperties.
     */
    public ParagraphProps properties;

    public TableElement(Document2 document)
    {
        super(document);
    }

    /**
     * Copies the current row's segment data from a SegmentIndex into a row property set. Call it
     * after seekRow so the values belong to that row.
     */
    public static void applyFormatFlags(ParagraphProps props, SegmentIndex tokenizer)
    {
        props.setProperty(5104, tokenizer.rowIndex);
        props.setProperty(5105, tokenizer.tailCount);
        props.setLeftMargin(tokenizer.limit);
        props.setSpacingAfter(tokenizer.endOffset);
    }

    public static int readCellInt(ContentNode2 entry, int id)
    {
        // Reads cell property 3030 with id as the fallback, and casts the result to Integer.
        return (Integer) entry.properties.getOrDefault(3030, id);
    }

    public final void applyBorders()
    {
        // Nothing is recomputed when the border check passes and the table already holds its own
        // 5103 value.
        if(PathState2.isClosed(getProperties().getBorder()) && getProperties().getOwnValue(5103) != null)
            return;

        // Both grid views, one with flag false and one with true, are built from the table before
        // any property below is written.
        SegmentIndex tmBefore = new SegmentIndex(this, false);
        SegmentIndex tmAfter = new SegmentIndex(this, true);
        getProperties().setProperty(5103, new IntStack2(tmBefore.segmentWidths));
        for(DocumentElement row : getRows())
        {
            tmBefore.seekRow(row);
            applyFormatFlags(row.properties, tmBefore);
            for(ContentNode2 entry : row.getLocator())
                entry.properties.setProperty(3900, tmBefore.nextSegment());
        }

        // When both views give the same segment widths, no revision is needed, and any 10010 entry
        // is removed.
        if(ArrayUtils2.equalsInts(tmBefore.segmentWidths, tmAfter.segmentWidths))
        {
            getProperties().clearProperty(10010);
            return;
        }

        // A Revision with empty props, an empty string and DateTime.MinValue is created only when
        // none exists. The second view is then written through getLinkedOwner.
        if(getProperties().getRevision() == null)
            getProperties().setProperty(10010, new Revision(new ParagraphProps(), "", DateTime.MinValue));

        getProperties().getLinkedOwner().setProperty(5103, new IntStack2(tmAfter.segmentWidths));
        for(DocumentElement row : getRows())
        {
            ParagraphProps props = row.properties.getLinkedOwner();
            tmAfter.seekRow(row);
            applyFormatFlags(props, tmAfter);
            for(ContentNode2 entry : row.getLocator())
            {
                StyleProperties3 cellProps = entry.properties;
                // A cell whose property set has items gets its segment written to its revision
                // props instead of its own set.
                if(cellProps.hasItems())
                    cellProps = (StyleProperties3) cellProps.getRevision().revisionProps;

                cellProps.setProperty(3900, tmAfter.nextSegment());
            }
        }
    }

    /**
     * For each row, sums the cell widths and returns the largest sum. For example, rows of 100+200
     * and 250 give 300; a table with no rows gives 0.
     */
    public final int getMaxRowWidth()
    {
        if(getRows().getCount() == 0)
            return 0;

        int result = 0;
        for(DocumentElement row : getRows())
        {
            int rowWidth = 0;
            for(ContentNode2 entry : row.getLocator())
                rowWidth += entry.properties.getWidth();

            result = Math.max(result, rowWidth);
        }

        return result;
    }

    public final void updateBorderSetting() throws Exception
    {
        // This applies only to a table nested in a cell that has at least one row; findAncestor(5)
        // matches the node type this class returns.
        if(isNestedInCell() && getFirstRow() != null)
        {
            boolean outerIsHeader = ((TableElement) findAncestor(5)).isHeaderRow();
            if(outerIsHeader != isHeaderRow())
            {
                // A layout pass runs only when the header setting is being turned off to match the
                // outer table, and it runs before the change is made.
                if(!outerIsHeader)
                    createLayoutPass();

                setHeaderRow(outerIsHeader);
            }
        }
    }

    /**
     * Within each row, a cell whose getRowSpan is 1 starts a run, and each following cell with
     * value 2 is folded into it. Value 0 ends the run. A 2 with no run open is kept as its own
     * cell with top margin 0. Any other value throws.
     */
    public final void mergeVerticalCells()
    {
        DocumentElement row = getFirstRow();
        while(row != null)
        {
            ContentNode2 entry = row.getPrimaryContent();
            ContentNode2 next2 = null;
            while(entry != null)
            {
                int mergeType = entry.properties.getRowSpan();
                if(mergeType == 0)
                {
                    next2 = null;
                }
                else if(mergeType == 1)
                {
                    entry.properties.setTopMargin(0);
                    next2 = entry;
                }
                else if(mergeType == 2)
                {
                    if(next2 != null)
                    {
                        StyleProperties3 cellProps = next2.properties;
                        int width = cellProps.getWidth();
                        // Widths and column spans add up. For example, a start cell of width 1000
                        // and span 1 followed by a cell of width 500 and span 1 becomes one cell
                        // of width 1500 and span 2.
                        cellProps.setWidthValue(width + entry.properties.getWidth());
                        StyleProperties3 prevProps = next2.properties;
                        int span = prevProps.getColumnSpan();
                        prevProps.setColumnSpan(span + entry.properties.getColumnSpan());
                        // The 3020 preferred widths are added only when the folded cell has a
                        // nonzero width and both preferred widths are absolute.
                        if(entry.properties.getWidth() != 0 && next2.properties.getPageSize().isAbsolute()
                                && entry.properties.getPageSize().isAbsolute())
                        {
                            int mergedWidth = next2.properties.getPageSize().value + entry.properties.getPageSize().value;
                            next2.properties.setProperty(3020, PreferredWidth.ofAbsoluteInt(mergedWidth));
                        }

                        // Only the last cell of a run passes its own 3140 value to the run's start
                        // cell, or clears 3140 there when it has none, so the merged cell keeps
                        // the run's last value.
                        if((ContentNode2) entry.getNextSibling() == null || ((ContentNode2) entry.getNextSibling()).properties.getRowSpan() != 2)
                        {
                            Object oldBorders = entry.properties.getOwnValue(3140);
                            if(oldBorders != null)
                                next2.properties.setProperty(3140, oldBorders);
                            else
                                next2.properties.clearProperty(3140);
                        }

                        entry.remove();
                        // The loop goes back to the run's start cell so that the advance below
                        // reaches the removed cell's former successor.
                        entry = next2;
                    }
                    else
                    {
                        entry.properties.setTopMargin(0);
                        next2 = null;
                    }
                }
                else
                {
                    throw new IllegalStateException("Unknown cell merge type.");
                }

                entry = (ContentNode2) entry.getNextSibling();
            }

            row = (DocumentElement) row.getNextSibling();
        }
    }

    /** The table's layout pass as the saver sets it: 0 for a top-level table, 1 nested in a cell. */
    public int layoutPass;

    public final void setLayoutPass(int value)
    {
        this.layoutPass = value;
    }

    /**
     * Runs a ParserListener layout of this table and returns the resulting size bounds.
     */
    public final SizeBounds createLayoutPass()
    {
        return new ParserListener(this).layoutTable();
    }

    /**
     * True when any row holds at least one cell.
     */
    public final boolean hasCells()
    {
        for(DocumentElement row : getRows())
        {
            if(row.getLocator().iterator().hasNext())
                return true;
        }

        return false;
    }

    /**
     * True when any row or cell property set reports hasAnyProps. Each row is checked before its
     * own cells.
     */
    public final boolean hasPendingChange()
    {
        for(DocumentElement row : getRows())
        {
            if(row.properties.hasAnyProps())
                return true;

            for(ContentNode2 entry : row.getLocator())
            {
                if(entry.properties.hasAnyProps())
                    return true;
            }
        }

        return false;
    }

    /**
     * Uses the first row only, which must have a primary cell: its getKeepLines value minus the
     * offset computeOffset derives from that cell and the nesting state. A table with no rows
     * gives 0.
     */
    public final int getRemainingWidth()
    {
        DocumentElement row = getFirstRow();
        if(row == null)
            return 0;

        StyleProperties3 primaryProps = row.getPrimaryContent().properties;
        ParagraphProps rowFormat = row.properties;
        boolean inCell = isNestedInCell();
        return rowFormat.getKeepLines() - rowFormat.computeOffset(primaryProps, inCell);
    }

    /**
     * The value is written to every row, because table-wide settings are read back from the first
     * row. An empty table throws.
     */
    public final void setAllRowsProperty(int key, Object value) throws Exception
    {
        if(getFirstRow() == null)
            throw new IllegalStateException(
                "Formatting cannot be applied because the table is empty. Add at least one row to the table first.");

        DocumentElement row = getFirstRow();
        while(row != null)
        {
            // For key 4005, each row first saves its 4120, 4240 and 4230 values and refreshes the
            // document. It then removes 3060 from every cell of every row and restores the saved
            // values before the new value is set. This repeats for each row.
            if(key == 4005)
            {
                Object allowBreak = row.properties.get(4120);
                Object backColor = row.properties.get(4240);
                Object borderInfo = row.properties.get(4230);
                row.getConnector().document.refresh();

                for(DocumentElement otherRow = getFirstRow(); otherRow != null; otherRow = (DocumentElement) otherRow.getNextSibling())
                {
                    for(ContentNode2 entry = otherRow.getPrimaryContent(); entry != null; entry = (ContentNode2) entry.getNextSibling())
                    {
                        StyleProperties3 cellProps = entry.properties;
                        cellProps.ensureWritable();
                        int index = cellProps.indexOf(3060);
                        if(index >= 0)
                            cellProps.removeAt(index);
                    }
                }

                if(allowBreak != null)
                    row.properties.setProperty(4120, allowBreak);

                if(backColor != null)
                    row.properties.setProperty(4240, backColor);

                if(borderInfo != null)
                    row.properties.setProperty(4230, borderInfo);
            }

            row.properties.setProperty(key, value);
            row = (DocumentElement) row.getNextSibling();
        }
    }

    public final int getColumnWidth()
    {
        return (Integer) getPropertyValue(4005);
    }

    /**
     * With no rows, the value comes from ParagraphProps.valueAt2(key). Otherwise it is read from
     * the first row, with 4005 read via getLevel and other keys via getName.
     */
    public final Object getPropertyValue(int key)
    {
        DocumentElement row = getFirstRow();
        if(row == null)
            return ParagraphProps.valueAt2(key);

        if(key == 4005)
        {
            ParagraphProps rowFormat = row.properties;
            return rowFormat != null ? rowFormat.getLevel() : ParagraphProps.valueAt2(4005);
        }
        else
        {
            return row.getName(key);
        }
    }

    /**
     * Removes the key from each row's property set; rows without it are left as they are, and an
     * empty table is left unchanged.
     */
    public final void clearRowProperty(int key)
    {
        DocumentElement row = getFirstRow();
        while(row != null)
        {
            ParagraphProps rowFormat = row.properties;
            rowFormat.ensureWritable();
            int index = rowFormat.indexOf(key);
            if(index >= 0)
                rowFormat.removeAt(index);

            row = (DocumentElement) row.getNextSibling();
        }
    }

    /**
     * Reconciles the flag read for key between consecutive rows. Cells with a nonzero flag are
     * recorded by grid column. A cell with flag 2 and no recorded cell at its column in the row
     * above gets setFontName(1, key). A cell with flag 1 in the row above and no recorded cell at
     * its column here gets setFontName(0, key). Finally, every flag-1 cell in the last row gets
     * setFontName(0, key).
     */
    public final void normalizeCellBorders(int key)
    {
        if(getFirstRow() == null)
            return;

        // key 1 selects the grid view built with flag true; an empty grid returns with nothing
        // changed.
        SegmentIndex tmHorizontal = new SegmentIndex(this, key == 1);
        if(tmHorizontal.segmentWidths.length == 0)
            return;

        IntHashMap prevColumnStage = new IntHashMap();
        DisposableList oldcells = new DisposableList<>(0);
        DocumentElement row = getFirstRow();
        while(row != null)
        {
            tmHorizontal.seekRow(row);
            IntHashMap curColumnStage = new IntHashMap();
            DisposableList newcells = new DisposableList<>(0);
            // The column starts at the row's segment offset and advances by each cell's column
            // span. For example, offset 1 with spans 2 and 1 gives columns 1 and 3.
            int colIndex = tmHorizontal.rowIndex;
            for(ContentNode2 entry = row.getPrimaryContent(); entry != null; entry = (ContentNode2) entry.getNextSibling())
            {
                int horizontalBorderDefault = tmHorizontal.nextSegment();
                if(readCellInt(entry, key) != 0)
                {
                    int above = prevColumnStage.get(colIndex);
                    // A column with no entry from the row above reads as the map sentinel and is
                    // treated as 1.
                    if(IntHashMap.isSentinel(above))
                        above = 1;

                    // defaultMiddle is the column span of the cell recorded above at this column,
                    // or the value above when no cell was recorded there.
                    int defaultMiddle = oldcells.containsKey(colIndex)
                        ? ((ContentNode2) oldcells.get(colIndex)).properties.getColumnSpan()
                        : above;

                    // setFontName(1, key) applies only when both the segment and the column span
                    // differ from the row above.
                    if(above != horizontalBorderDefault && defaultMiddle != entry.properties.getColumnSpan())
                        entry.properties.setFontName(1, key);

                    boolean flag1 = false;
                    if(!row.properties.containsKey(4120))
                        flag1 = row.getLocator().getCount() == 1;

                    // Only a row with exactly one cell and no own 4120 value gets one. The offset
                    // is 276 by default, otherwise 23 times the font size of the last paragraph's
                    // mark, so size 4 gives 92.
                    if(flag1)
                    {
                        int rowHorizontalBorderOffset = 276;
                        if(row.getPrimaryContent().getLastStyleNode() != null)
                            rowHorizontalBorderOffset = (int) (row.getPrimaryContent().getLastStyleNode().getLayoutHelper().getFontSize() * 23.0);

                        row.properties.setProperty(4120, new ToggleProperty(0, rowHorizontalBorderOffset));
                    }

                    // Only flagged cells are recorded, so the next row compares against these
                    // columns alone.
                    curColumnStage.insert(colIndex, horizontalBorderDefault, false);
                    newcells.put(colIndex, entry, false);
                }

                colIndex += entry.properties.getColumnSpan();
            }

            // enumerate the used slots of the map, failing if it changes meanwhile
            int version = newcells.version;
            int index = -1;
            while(true)
            {
                if(version != newcells.version)
                    throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");

                boolean hasEntry = false;
                while(true)
                {
                    index++;
                    if(index >= newcells.count)
                    {
                        index = -1;
                        break;
                    }

                    // Slots with a negative hash code are free and are skipped.
                    if(newcells.hashCodes[index] >= 0)
                    {
                        hasEntry = true;
                        break;
                    }
                }

                if(!hasEntry)
                    break;

                if(index == -1)
                    throw new IllegalStateException("An enumeration should be started before accessing current key or value.");

                ContentNode2 entry = (ContentNode2) newcells.values.get(index);
                if(readCellInt(entry, key) == 2)
                {
                    if(index == -1)
                        throw new IllegalStateException("An enumeration should be started before accessing current key or value.");

                    if(oldcells.get(newcells.keys[index]) == null)
                        entry.properties.setFontName(1, key);
                }
            }

            version = oldcells.version;
            index = -1;
            while(true)
            {
                if(version != oldcells.version)
                    throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");

                boolean hasEntry = false;
                while(true)
                {
                    index++;
                    if(index >= oldcells.count)
                    {
                        index = -1;
                        break;
                    }

                    if(oldcells.hashCodes[index] >= 0)
                    {
                        hasEntry = true;
                        break;
                    }
                }

                if(!hasEntry)
                    break;

                if(index == -1)
                    throw new IllegalStateException("An enumeration should be started before accessing current key or value.");

                ContentNode2 entry = (ContentNode2) oldcells.values.get(index);
                if(readCellInt(entry, key) == 1)
                {
                    if(index == -1)
                        throw new IllegalStateException("An enumeration should be started before accessing current key or value.");

                    if(newcells.get(oldcells.keys[index]) == null)
                        entry.properties.setFontName(0, key);
                }
            }

            row = (DocumentElement) row.getNextSibling();
            // The maps of this row become the state of the row above for the next row.
            prevColumnStage = curColumnStage;
            oldcells = newcells;
        }

        // getLastRow is non-null here, because an empty table returned at the start.
        for(ContentNode2 entry = getLastRow().getPrimaryContent(); entry != null; entry = (ContentNode2) entry.getNextSibling())
        {
            if(readCellInt(entry, key) == 1)
                entry.properties.setFontName(0, key);
        }
    }

    /**
     * A table counts as nested when its top ancestor reports node type 7; a table without a top
     * ancestor is not nested.
     */
    public final boolean isNestedInCell()
    {
        if(getTopAncestor() == null)
            return false;

        return getTopAncestor().getNodeType() == 7;
    }

    /**
     * Sums getColumnSpan over each row's cells and returns the largest sum. For example, spans 1+2
     * and 1+1+1 both give 3; a table with no rows gives 0.
     */
    public final int getMaxRowHeight()
    {
        int result = 0;
        DocumentElement row = getFirstRow();
        while(row != null)
        {
            int rowHeight = 0;
            ContentNode2 entry = row.getPrimaryContent();
            while(entry != null)
            {
                rowHeight += entry.properties.getColumnSpan();
                entry = (ContentNode2) entry.getNextSibling();
            }

            result = Math.max(result, rowHeight);
            row = (DocumentElement) row.getNextSibling();
        }

        return result;
    }

    @Override
    public final boolean canAcceptChild(Node2 node)
    {
        return NodeUtil.canAccept(node);
    }

    @Override
    public final int visitStart(Visitor visitor) throws Exception
    {
        return visitor.visitTable(this);
    }

    @Override
    public final int visitEnd(Visitor visitor) throws Exception
    {
        return visitor.visitTableEnd(this);
    }

    @Override
    public boolean accept(Visitor visitor) throws Exception
    {
        return acceptVisitor(visitor);
    }

    @Override
    public int getNodeType()
    {
        return 5;
    }

    //region Property Accessors
    public Style getStyleOfPage()
    {
        return getDocument().eventDispatcher.getStyle(getColumnWidth(), 11);
    }

    @Override
    public final Node2 cloneNode(boolean deep, PairConsumer consumer)
    {
        // properties is replaced by props.copy3(), and rows is cleared because the cached list was
        // built for this table; getRows creates a new one for the clone.
        TableElement clone = (TableElement) super.cloneNode(deep, consumer);
        ParagraphProps props = this.properties;
        if(props != null)
            clone.properties = (ParagraphProps) props.copy3();

        clone.rows = null;
        return clone;
    }

    public DocumentElement getFirstRow()
    {
        return (DocumentElement) firstContainerChild();
    }

    public DocumentElement getLastRow()
    {
        return (DocumentElement) lastContainerChild();
    }

    public int getRowIndent()
    {
        return (Integer) getPropertyValue(4010);
    }

    public void setRowIndent(int value) throws Exception
    {
        setAllRowsProperty(4010, value);
    }

    public double getLeftIndentPoints()
    {
        // The stored value is divided by 20.0, so 240 gives 12.0 points.
        return ((Integer) getPropertyValue(4290)) / 20.0;
    }

    public double getLeftMargin()
    {
        // Uses the same conversion: the stored integer divided by 20.0.
        return ((Integer) getPropertyValue(4340)) / 20.0;
    }

    public PreferredWidth getBorderInfo()
    {
        return (PreferredWidth) getPropertyValue(4230);
    }

    /** The cell spacing in points (4290, tblCellSpacing), as getLeftIndentPoints reads it. */
    public double getCellSpacing()
    {
        return getLeftIndentPoints();
    }

    /** The table indent in points (4340, tblInd), as getLeftMargin reads it. */
    public double getLeftIndent()
    {
        return getLeftMargin();
    }

    /** The preferred table width (4230, tblW), as getBorderInfo reads it. */
    public PreferredWidth getPreferredWidth()
    {
        return getBorderInfo();
    }

    /**
     * Whether the HTML writer may write a border that is the same line on all four sides as the one
     * border shorthand (BorderCss.writeBorders); it may for every table.
     */
    public final boolean isCompactBorders() {
        return true;
    }

    public boolean isHeaderRow()
    {
        return (Boolean) getPropertyValue(4240);
    }

    public boolean isFloating()
    {
        return (Boolean) getPropertyValue(4380);
    }

    public void setFloating(boolean value) throws Exception
    {
        setAllRowsProperty(4380, value);
    }

    public final ParagraphProps getProperties()
    {
        if(properties == null)
            properties = new ParagraphProps();

        return properties;
    }

    /**
     * True only when there is a first row and its property set reports needsRelayout.
     */
    public final boolean isFirstRowSized()
    {
        return getRows().getCount() > 0 && getRows().getItemAt(0).properties.needsRelayout();
    }

    public void setHeaderRow(boolean value) throws Exception
    {
        // When the value changes and a border is set, the table-level 5106 entry is cleared before
        // every row is updated.
        if(value != isHeaderRow() && getProperties().getBorder() != null)
            getProperties().clearProperty(5106);

        setAllRowsProperty(4240, value);
    }

    public ParagraphList2 getRows()
    {
        if(rows == null)
            rows = new ParagraphList2(this);

        return rows;
    }
    //endregion

    public Node2 nextNode() {
        return getNextNode();
    }
}
