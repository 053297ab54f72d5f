/*
 * Represents one named entry of a NameTable whose cell span supplies its position: its column is
 * the span's start column plus the entry's index in the table. It keeps two formula strings, text
 * anchored at the row after startRow and label anchored at endRow, each alongside its compiled
 * bytes. Compiling and rendering pick between two engines by
 * WorkbookConstants.newFormulaEngineFlag: the new one positions a parser or renderer through
 * applyRight or applyLeft, while the old one passes the row and column to the workbook's drawing
 * helper. Three style indices, -1 when unset, look up TableStyleElements in the workbook's cell
 * store.
 */
package app.chart;


public class TextSegment
{

    public FieldDescriptor holder;

    public TextSegment(NameTable table)
    {
        // -1 leaves each style index unset, so the matching get*Run returns null.
        firstIndex = -1;
        secondIndex = -1;
        thirdIndex = -1;
        count = 0;
        ownerIndex = -1;
        cachedIndex = -1;
        owner = table;
    }

    public TextSegment(NameTable table, String segmentName, int index)
    {
        firstIndex = -1;
        secondIndex = -1;
        thirdIndex = -1;
        count = 0;
        ownerIndex = -1;
        cachedIndex = -1;
        name = segmentName;
        owner = table;
        // ownerIndex is stored one above the given index; for example, index 0 stores 1.
        ownerIndex = index + 1;
    }

    public void applyLeft(MathNode cellref)
    {
        CellSpan cellrange = owner.names;
        // Label formulas are anchored at the span's last row.
        cellref.row = cellrange.endRow;
        int i = cellrange.startCol;
        // getOffset searches the owner by identity, so a segment missing from the table lands on
        // startCol.
        int j = getOffset();
        cellref.col = (short)(i + j);
    }

    public void encodeText(WorkbookPart context)
    {
        // Nothing is compiled when both strings are null, and any existing encoded form is left as
        // it was.
        if(text != null || label != null)
        {
            CellSpan cellrange = owner.names;
            if(WorkbookConstants.newFormulaEngineFlag)
            {
                FormulaParser3 writer = context.writer;
                // When the context has no writer yet, one is created and set up for this sheet;
                // later calls reuse it and only re-point value.
                if(writer == null)
                {
                    context.createWriter();
                    context.writer.setArrayRef();
                    context.writer.value = this;
                    context.writer.sheet = cellrange.owner.owner;
                } else
                {
                    writer.value = this;
                }
                if(text != null)
                {
                    // Text uses reverse as its relative mode and label uses enabledFlag, in both
                    // engines.
                    context.writer.relativeMode = reverse;
                    applyRight(context.writer);
                    encodedText = context.writer.compileText(text);
                }
                if(label != null)
                {
                    context.writer.relativeMode = enabledFlag;
                    applyLeft(context.writer);
                    encodedLabel = context.writer.compileText(label);
                }
            } else
            {
                // The old engine anchors text at startRow+1 and label at endRow, passing startCol
                // itself without the segment's offset.
                Worksheet worksheet = cellrange.owner.owner;
                if(text != null)
                    encodedText = worksheet.workbook.drawingHelper.encodeFormula(worksheet.index, text, cellrange.startRow + 1, cellrange.startCol, reverse ? 1 : 0, 64, false, true, false);
                if(label != null)
                    encodedLabel = worksheet.workbook.drawingHelper.encodeFormula(worksheet.index, label, cellrange.endRow, cellrange.startCol, enabledFlag ? 1 : 0, 64, false, true, false);
            }
        }
    }

    public void applyRight(MathNode cellref)
    {
        CellSpan cellrange = owner.names;
        cellref.row = cellrange.startRow + 1;
        int i = cellrange.startCol;
        int j = getOffset();
        cellref.col = (short)(i + j);
    }

    public void setText(String value)
    {
        if(WorkbookConstants.newFormulaEngineFlag)
        {
            // The new engine goes through setTextWithFlag with flag false, which clears both
            // fields on empty input.
            setTextWithFlag(value, false);
            return;
        }
        CellSpan cellrange = owner.names;
        Worksheet worksheet = cellrange.owner.owner;
        // The old engine keeps text even when it is empty but drops its encoded form.
        text = value;
        if(!StringUtil.isEmpty(value))
            encodedText = worksheet.workbook.drawingHelper.encodeFormula(worksheet.index, text, cellrange.startRow + 1, cellrange.startCol, reverse ? 1 : 0, 64, false, true, false);
        else
            encodedText = null;
    }

    public boolean isEnabled()
    {
        return owner.names.hasRenderer();
    }

    public int indexInOwner()
    {
        int i = owner.names.startCol;
        int j = getOffset();
        return i + j;
    }

    public int getOffset()
    {
        // Linear identity search that returns 0 both for the first entry and for a segment absent
        // from the owner.
        for(int i = 0; i < owner.getCount(); i++)
            if(owner.getName(i) == this)
                return i;

        return 0;
    }

    public String getDisplayText()
    {
        if(WorkbookConstants.newFormulaEngineFlag)
        {
            // Falls back to the raw text when nothing was compiled; otherwise renders from the
            // bytes, positioned the same way setText compiled them.
            if(encodedText == null)
                return text;
            CellSpan cellrange = owner.names;
            FormulaRenderer renderer = new FormulaRenderer(cellrange.owner.owner, 0, false);
            applyRight(renderer);
            return renderer.renderToString(encodedText, 0, -1);
        }
        if(encodedText != null)
            return owner.names.owner.owner.workbook.getPageHelper().decodeSimple(-1, encodedText, 0, 0, false);
        else
            return text;
    }

    /**
     * The label text as its encoded form now reads (getDisplayText's way for the label), for
     * when the encoded label was moved in place; a label without encoded form stays.
     */
    public void refreshLabel()
    {
        if(encodedLabel == null)
            return;
        if(WorkbookConstants.newFormulaEngineFlag)
        {
            CellSpan cellrange = owner.names;
            FormulaRenderer renderer = new FormulaRenderer(cellrange.owner.owner, 0, false);
            applyLeft(renderer);
            label = renderer.renderToString(encodedLabel, 0, -1);
            return;
        }
        label = owner.names.owner.owner.workbook.getPageHelper().decodeSimple(-1, encodedLabel, 0, 0, false);
    }

    public TableStyleElement getFirstRun()
    {
        // firstIndex tests > -1 while the other two test != -1, so only here does any negative
        // index count as unset.
        if(firstIndex > -1)
            return getOwnerContext().cellStore.get(firstIndex);
        else
            return null;
    }

    public TableStyleElement getSecondRun()
    {
        if(secondIndex != -1)
            return getOwnerContext().cellStore.get(secondIndex);
        else
            return null;
    }

    public TableStyleElement getThirdRun()
    {
        if(thirdIndex != -1)
            return getOwnerContext().cellStore.get(thirdIndex);
        else
            return null;
    }

    public final WorksheetCollection getOwnerContext()
    {
        return owner.names.owner.owner.workbook;
    }

    public void setTextWithFlag(String value, boolean flag)
    {
        // Input that StringUtil.isEmpty accepts clears both the text and its compiled bytes.
        if(StringUtil.isEmpty(value))
        {
            text = null;
            encodedText = null;
            return;
        }
        text = value;
        CellSpan cellrange = owner.names;
        // Builds a fresh parser on each call, unlike encodeText, which reuses the context's
        // writer; flag goes to its constructor.
        FormulaParser3 cell = new FormulaParser3(cellrange.owner.owner, 0, flag);
        cell.relativeMode = reverse;
        applyRight(cell);
        encodedText = cell.compile(value, false);
    }

    public ItemList2 collectItems(TableStyleElement item)
    {
        ItemList2 itemlist2 = CellSpan.extensionsOf(item);
        // Null when the format has no extension properties.
        if(itemlist2.getCount() < 1)
            return null;
        else
            return itemlist2;
    }

    public String name;
    public int kind;
    public String text;
    public String label;
    /**
     * Compiled bytes for text, null when the text is empty or has never been compiled.
     */
    public byte encodedText[];
    public byte encodedLabel[];
    public String title;
    public String key;
    public String tag;
    public String note;
    public int firstIndex;
    public int secondIndex;
    public int thirdIndex;
    public int count;
    public NameTable owner;
    public int ownerIndex;
    public int cachedIndex;
    public boolean reverse;
    public boolean enabledFlag;
    /** The totals row function (1 average, 2 count, 3 count numbers, 4 max, 5 min, 6 sum, 7 std dev, 8 var); 0 none. */
    public int totalsCalculation;
}
