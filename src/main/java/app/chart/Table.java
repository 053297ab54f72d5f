/*
 * Keeps a worksheet's table spans (CellSpan) in an ordered list and copies them between sheets and
 * workbooks. pasteCells is the main path: it drops spans lying inside the target rectangle, clones
 * each source span inside the source rectangle under a fresh counter-based name, deep-copies its
 * renderer entries, name entries and style indices, shifts it to the target position and registers
 * it through addCell, which also records the name in the workbook's sheetCache. A second pass over
 * the collected original/copy pairs re-applies display text for entries that crossed workbooks.
 * The layout field swaps between TableHelper and SelectionHelper.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Stores CellSpan items in the inherited items list.
 */
public class Table extends ItemList {
    /**
     * Linear scan returning the first span whose depth equals id, or null; pasteCells records
     * depth values as the keys and values of mapper.overrides.
     */
    public CellSpan findById(int id) {
        for (int i = 0; i < this.getCount(); i++) {
            if (getCell(i).depth == id) {
                return getCell(i);
            }
        }
        return null;
    }

    /**
     * Replaces tables inside targetRect with copies of source tables inside sourceRect. The mapper
     * decides naming and style remapping: standalone keeps ids and names verbatim, isSameSheet or
     * standalone keeps raw style indices, and otherwise indices are re-resolved against the copy's
     * context.
     */
    public void pasteCells(Table source, CellRect sourceRect, CellRect targetRect, SheetMapper mapper) {
        // Runs backwards so removing index i does not shift spans not yet visited.
        for (int i = getCount() - 1; i >= 0; i--) {
            CellSpan cellSpan = getCell(i);
            int startRow = cellSpan.startRow;
            int startCol = cellSpan.startCol;
            int endRow = cellSpan.endRow;
            int endCol = cellSpan.endCol;
            // A span counts as inside when it starts at or after the rectangle's first row and
            // column, endRow - 1 is at most lastRow and endCol at most lastCol; e.g. rect rows
            // 2..5 cols 1..3 holds a span with startRow 2, endRow 6, startCol 1, endCol 3.
            if (targetRect.firstRow <= startRow && targetRect.firstCol <= startCol && targetRect.lastRow >= --endRow && targetRect.lastCol >= endCol) {
                this.items.remove(i);
            }
        }
        int count = source.getCount();
        // Filled flat as original, copy, original, copy, so the second pass reads pairs at i and i
        // + 1.
        ArrayList pairs = new ArrayList();
        for (int i = 0; i < count; i++) {
            CellSpan original = source.getCell(i);
            int startRow = original.startRow;
            int startCol = original.startCol;
            int endRow = original.endRow;
            int endCol = original.endCol;
            // Same containment test as the removal loop, applied to the source table.
            if (sourceRect.firstRow <= startRow && sourceRect.firstCol <= startCol && sourceRect.lastRow >= endRow - 1 && sourceRect.lastCol >= endCol) {
                // The counter is bumped before use, so a counter of 7 yields a copy called Table8,
                // with 8 also passed as the constructor's third argument.
                this.owner.workbook.tableCounter++;
                CellSpan copy = new CellSpan(this, Calculations.newStringBuilder("Table").append(this.owner.workbook.tableCounter).toString(), this.owner.workbook.tableCounter);
                // Outside standalone mode the original's names are reused only if no worksheet in
                // the copy's context already has a table with that base name or name, compared
                // ignoring case; a clash leaves the generated name on the copy.
                if (!mapper.isStandalone()) {
                    Iterator iterator = copy.getContext().iterator();
                    boolean baseNameTaken = false;
                    boolean customNameTaken = false;
                    // Stops early once both names are known to be taken, since further sheets
                    // cannot change the outcome.
                    while (iterator.hasNext()) {
                        Worksheet worksheet = (Worksheet) iterator.next();
                        ItemList itemList = worksheet.tables;
                        if (itemList != null) {
                            // Base names compare against each table's baseName field, while custom
                            // names below compare against getName().
                            if (!baseNameTaken) {
                                String name = original.baseName;
                                int index = 0;
                                while (true) {
                                    CellSpan found;
                                    if (index < itemList.items.size()) {
                                        found = (CellSpan) itemList.items.get(index);
                                        if (!CellsUtils.compareIgnoreCase(found.baseName, name)) {
                                            index++;
                                            continue;
                                        }
                                    } else {
                                        found = null;
                                    }
                                    if (found != null) {
                                        baseNameTaken = true;
                                    }
                                    break;
                                }
                            }
                            if (!customNameTaken) {
                                ItemList otherList = worksheet.tables;
                                String name = original.customName;
                                int index = 0;
                                while (true) {
                                    CellSpan found;
                                    if (index < otherList.items.size()) {
                                        found = (CellSpan) otherList.items.get(index);
                                        if (!CellsUtils.compareIgnoreCase(found.getName(), name)) {
                                            index++;
                                            continue;
                                        }
                                    } else {
                                        found = null;
                                    }
                                    if (found != null) {
                                        customNameTaken = true;
                                    }
                                    break;
                                }
                            }
                        }
                        if (baseNameTaken && customNameTaken) {
                            break;
                        }
                    }
                    if (!baseNameTaken) {
                        copy.baseName = original.baseName;
                    }
                    if (!customNameTaken) {
                        copy.customName = original.customName;
                    }
                } else {
                    // Standalone copies keep the original's depth as well, so their id matches the
                    // source and no override is recorded.
                    copy.depth = original.depth;
                    copy.baseName = original.baseName;
                    copy.customName = original.customName;
                }
                // The byte buffer is duplicated into a fresh array so later edits to one table's
                // rawData do not touch the other.
                if (original.rawData != null) {
                    copy.rawData = new byte[original.rawData.length];
                    System.arraycopy(original.rawData, 0, copy.rawData, 0, original.rawData.length);
                }
                // attributes is assigned by reference, unlike rawData.
                copy.attributes = original.attributes;
                // These bounds are overwritten with the shifted position before addCell, near the
                // end of this iteration.
                copy.startRow = original.startRow;
                copy.endRow = original.endRow;
                copy.startCol = original.startCol;
                copy.endCol = original.endCol;
                // The renderer is rebuilt for the copy rather than shared; its range and entries
                // are copied only when the source payload is non-null, and the payload reference
                // itself is shared.
                if (original.renderer != null) {
                    CellFormat renderer = new CellFormat(copy.owner.owner, copy);
                    copy.renderer = renderer;
                    CellFormat sourceRenderer = original.renderer;
                    if ((renderer.payload = sourceRenderer.payload) != null) {
                        renderer.range = CellRect.copyOf(sourceRenderer.range);
                        SortedEntryList2 matrixBase = renderer.entries;
                        ItemList sourceMap = sourceRenderer.entries;
                        ArrayList sourceItems = sourceMap.items;
                        if (sourceItems != null && sourceItems.size() != 0) {
                            for (Iterator keyIterator = sourceMap.items.iterator(); keyIterator.hasNext();) {
                                KeyInfo sourceKey = (KeyInfo) keyIterator.next();
                                // Each source entry is written onto the KeyInfo the copy's entries
                                // return for the same key; kind, extra and flag are copied, then
                                // the payload is cloned by kind.
                                KeyInfo keyInfo = matrixBase.get(sourceKey.key);
                                int kind = sourceKey.kind;
                                keyInfo.kind = kind;
                                keyInfo.extra = sourceKey.extra;
                                keyInfo.flag = sourceKey.flag;
                                // Kinds 0 to 5 get a fresh payload of the matching type with its
                                // fields copied; any other kind keeps whatever payload the fetched
                                // KeyInfo already had.
                                switch (kind) {
                                    case 0:
                                        RenderOptions3 sourceOptions = (RenderOptions3) sourceKey.payload;
                                        RenderOptions3 options = new RenderOptions3();
                                        keyInfo.payload = options;
                                        options.enabled = sourceOptions.enabled;
                                        options.level = sourceOptions.level;
                                        break;
                                    case 1:
                                        PropertyList sourceProperties = (PropertyList) sourceKey.payload;
                                        PropertyList properties = new PropertyList();
                                        keyInfo.payload = properties;
                                        properties.flag = sourceProperties.flag;
                                        // Only each PropertyValue's value is carried into the new
                                        // list.
                                        for (int index = 0; index < sourceProperties.getCount(); index++) {
                                            PropertyValue sourceValue = sourceProperties.getItem(index);
                                            PropertyValue propertyValue = new PropertyValue();
                                            propertyValue.value = sourceValue.value;
                                            ByteUtil.append(properties.items, propertyValue);
                                        }
                                        break;
                                    case 2:
                                        LineStyle sourceLine = (LineStyle) sourceKey.payload;
                                        LineStyle lineStyle = new LineStyle();
                                        keyInfo.payload = lineStyle;
                                        lineStyle.width = sourceLine.width;
                                        lineStyle.dashPattern = sourceLine.dashPattern;
                                        lineStyle.color = sourceLine.color;
                                        break;
                                    case 3:
                                        ItemList7 sourceSeries = (ItemList7) sourceKey.payload;
                                        ItemList7 series = new ItemList7();
                                        keyInfo.payload = series;
                                        series.flag = sourceSeries.flag;
                                        for (int index = 0; index < sourceSeries.getCount(); index++) {
                                            Object entry = sourceSeries.get(index);
                                            // SeriesItem entries are cloned field by field; any
                                            // other entry object is appended as the same instance.
                                            SeriesItem sourceItem = entry instanceof SeriesItem ? (SeriesItem) entry : null;
                                            if (sourceItem != null) {
                                                SeriesItem seriesItem = new SeriesItem();
                                                entry = seriesItem;
                                                seriesItem.id = sourceItem.id;
                                                seriesItem.style = sourceItem.style;
                                                seriesItem.format = sourceItem.format;
                                                seriesItem.red = sourceItem.red;
                                                seriesItem.green = sourceItem.green;
                                                seriesItem.blue = sourceItem.blue;
                                                seriesItem.kind = sourceItem.kind;
                                            }
                                            ByteUtil.append(series.items, entry);
                                        }
                                        break;
                                    case 4:
                                        ColorStyle sourceColor = (ColorStyle) sourceKey.payload;
                                        ColorStyle colorStyle = new ColorStyle();
                                        keyInfo.payload = colorStyle;
                                        colorStyle.color = sourceColor.color;
                                        colorStyle.transparency = sourceColor.transparency;
                                        break;
                                    case 5:
                                        Settings2 sourceSettings = (Settings2) sourceKey.payload;
                                        Settings2 settings = new Settings2();
                                        keyInfo.payload = settings;
                                        settings.enabled = sourceSettings.enabled;
                                        settings.visible = sourceSettings.visible;
                                        settings.count = sourceSettings.count;
                                        settings.value = sourceSettings.value;
                                        break;
                                }
                            }
                        }
                    }
                }
                // Remaining attributes are copied as plain assignments, so reference-typed ones
                // are shared with the original.
                copy.spacing = original.spacing;
                copy.radius = original.radius;
                copy.label = original.label;
                copy.tag = original.tag;
                copy.styleName = original.styleName;
                copy.kind = original.kind;
                copy.altName = original.altName;
                copy.extraData = original.extraData;
                copy.state = original.state;
                copy.shift = original.shift;
                copy.flags = original.flags;
                copy.pad = original.pad;
                copy.bits = original.bits;
                copy.value = original.value;
                // Unless mapper.isSameSheet(), a String value is looked up by name in the
                // destination workbook's table styles.
                if (!mapper.isSameSheet()) {
                    Object value = original.value;
                    if (value != null && value instanceof String) {
                        String name = (String) value;
                        TableStyleCollection tableStyleCollection = copy.owner.owner.workbook.getTableStyles();
                        // A missing style is appended disabled, then read back as the last item
                        // and filled from the source workbook's style of the same name when that
                        // exists; an existing style of that name is left untouched.
                        if (tableStyleCollection.findByName(name) == null) {
                            ConditionList conditionList1 = new ConditionList(tableStyleCollection, name);
                            conditionList1.enabledFlag = false;
                            ByteUtil.append(tableStyleCollection.items, conditionList1);
                            ConditionList added = tableStyleCollection.getStyleAt(tableStyleCollection.getCount() - 1);
                            ConditionList conditionList2 = original.owner.owner.workbook.getTableStyles().findByName(name);
                            if (conditionList2 != null) {
                                added.copyFrom(conditionList2, mapper);
                            }
                        }
                    }
                }
                copy.unusedCounter = original.unusedCounter;
                // The copy gets its own NameTable; each entry is cloned in order so index k in
                // both tables refers to matching entries, which the second pass relies on.
                NameTable nameTable = new NameTable(copy);
                copy.view = nameTable;
                NameTable sourceView = original.view;
                for (int index = 0; index < sourceView.getCount(); index++) {
                    TextSegment textSegment = sourceView.getName(index);
                    TextSegment textSegment1 = new TextSegment(nameTable);
                    // Entries count as same-workbook when both owner chains reach the same
                    // workbook or the mapper is standalone; only then are text, encodedText,
                    // reverse, enabledFlag and label copied here, otherwise text is set in the
                    // second pass.
                    boolean sameWorkbook = textSegment.owner.names.owner.owner.workbook == textSegment1.owner.names.owner.owner.workbook || mapper.isStandalone();
                    textSegment1.name = textSegment.name;
                    textSegment1.title = textSegment.title;
                    textSegment1.key = textSegment.key;
                    textSegment1.totalsCalculation = textSegment.totalsCalculation;
                    if (sameWorkbook) {
                        textSegment1.text = textSegment.text;
                        textSegment1.encodedText = textSegment.encodedText;
                        textSegment1.reverse = textSegment.reverse;
                        textSegment1.enabledFlag = textSegment.enabledFlag;
                        textSegment1.label = textSegment.label;
                    }
                    textSegment1.tag = textSegment.tag;
                    textSegment1.note = textSegment.note;
                    textSegment1.ownerIndex = textSegment.ownerIndex;
                    textSegment1.secondIndex = textSegment.secondIndex;
                    textSegment1.firstIndex = textSegment.firstIndex;
                    textSegment1.thirdIndex = textSegment.thirdIndex;
                    // When the owner contexts differ, each style index above -1 is remapped: the
                    // element it resolves to in the source is looked up in the copy's cellStore;
                    // -1 stays -1 from the plain copy above.
                    if (textSegment1.getOwnerContext() != textSegment.getOwnerContext()) {
                        if (textSegment.secondIndex > -1) {
                            TableStyleElement tableStyleElement = textSegment.getSecondRun();
                            textSegment1.secondIndex = textSegment1.getOwnerContext().cellStore.getStyleIndexOf(tableStyleElement);
                        }
                        if (textSegment.firstIndex > -1) {
                            TableStyleElement tableStyleElement = textSegment.getFirstRun();
                            textSegment1.firstIndex = textSegment1.getOwnerContext().cellStore.getStyleIndexOf(tableStyleElement);
                        }
                        if (textSegment.thirdIndex > -1) {
                            TableStyleElement tableStyleElement = textSegment.getThirdRun();
                            textSegment1.thirdIndex = textSegment1.getOwnerContext().cellStore.getStyleIndexOf(tableStyleElement);
                        }
                    }
                    textSegment1.cachedIndex = textSegment.cachedIndex;
                    ByteUtil.append(nameTable.items, textSegment1);
                }
                // Same-sheet or standalone copies reuse the raw style indices; otherwise each
                // element is resolved from the original and looked up again in the copy context's
                // cellStore, with a missing element stored as -1.
                if (mapper.isSameSheet() || mapper.isStandalone()) {
                    copy.leftIndex = original.leftIndex;
                    copy.rightIndex = original.rightIndex;
                    copy.topIndex = original.topIndex;
                    copy.bottomIndex = original.bottomIndex;
                    copy.unusedIndex = original.unusedIndex;
                    copy.unusedIndex2 = original.unusedIndex2;
                } else {
                    int elementIndex;
                    TableStyleElement tableStyleElement2 = original.getLeftCell();
                    if (tableStyleElement2 == null) {
                        elementIndex = -1;
                    } else {
                        elementIndex = copy.getContext().cellStore.getStyleIndexOf(tableStyleElement2);
                    }
                    copy.leftIndex = elementIndex;
                    tableStyleElement2 = original.getRightCell();
                    if (tableStyleElement2 == null) {
                        elementIndex = -1;
                    } else {
                        elementIndex = copy.getContext().cellStore.getStyleIndexOf(tableStyleElement2);
                    }
                    copy.rightIndex = elementIndex;
                    tableStyleElement2 = original.getTopCell();
                    if (tableStyleElement2 == null) {
                        elementIndex = -1;
                    } else {
                        elementIndex = copy.getContext().cellStore.getStyleIndexOf(tableStyleElement2);
                    }
                    copy.topIndex = elementIndex;
                    tableStyleElement2 = original.getBottomCell();
                    if (tableStyleElement2 == null) {
                        elementIndex = -1;
                    } else {
                        elementIndex = copy.getContext().cellStore.getStyleIndexOf(tableStyleElement2);
                    }
                    copy.bottomIndex = elementIndex;
                    // Two of the six indices are resolved directly through the original context's
                    // cellStore, skipping the lookup when the index is -1.
                    TableStyleElement tableStyleElement1 = null;
                    if (original.unusedIndex != -1) {
                        tableStyleElement1 = original.getContext().cellStore.get(original.unusedIndex);
                    }
                    if (tableStyleElement1 == null) {
                        elementIndex = -1;
                    } else {
                        elementIndex = copy.getContext().cellStore.getStyleIndexOf(tableStyleElement1);
                    }
                    copy.unusedIndex = elementIndex;
                    TableStyleElement tableStyleElement3 = null;
                    if (original.unusedIndex2 != -1) {
                        tableStyleElement3 = original.getContext().cellStore.get(original.unusedIndex2);
                    }
                    if (tableStyleElement3 == null) {
                        elementIndex = -1;
                    } else {
                        elementIndex = copy.getContext().cellStore.getStyleIndexOf(tableStyleElement3);
                    }
                    copy.unusedIndex2 = elementIndex;
                }
                // The span comes from the original's own bounds, so size is preserved, and the
                // start is shifted by the rectangles' offset; e.g. source firstRow 10, target
                // firstRow 20, original rows 12 to 15 gives rows 22 to 25.
                int rowSpan = endRow - startRow;
                int colSpan = endCol - startCol;
                int newStartRow = copy.startRow = targetRect.firstRow + original.startRow - sourceRect.firstRow;
                int newStartCol = copy.startCol = targetRect.firstCol + original.startCol - sourceRect.firstCol;
                copy.endRow = newStartRow + rowSpan;
                copy.endCol = newStartCol + colSpan;
                // addCell also registers the copy's name in the workbook's sheetCache.
                addCell(copy);
                pairs.add(original);
                pairs.add(copy);
                int originalId = original.depth;
                int copyId = copy.depth;
                // Outside standalone mode, mapper.overrides is created on first use and maps the
                // original's depth to the copy's depth.
                if (!mapper.isStandalone()) {
                    if (mapper.overrides == null) {
                        mapper.overrides = new HashMap<Integer, Integer>();
                    }
                    mapper.overrides.put(Integer.valueOf(originalId), Integer.valueOf(copyId));
                }
            }
        }
        // Runs only after every copy has been added and every id pair recorded.
        for (int i = 0; i < pairs.size(); i += 2) {
            CellSpan original = (CellSpan) pairs.get(i);
            // getName(index) on both views pairs entries by position, which holds because the
            // copy's entries were appended in source order.
            NameTable copiedView = ((CellSpan) pairs.get(i + 1)).view;
            NameTable sourceView = original.view;
            for (int index = 0; index < sourceView.getCount(); index++) {
                TextSegment textSegment = sourceView.getName(index);
                TextSegment textSegment1 = copiedView.getName(index);
                boolean sameWorkbook = textSegment.owner.names.owner.owner.workbook == textSegment1.owner.names.owner.owner.workbook || mapper == null || mapper.isStandalone();
                // Cross-workbook entries receive reverse and then the source's display text
                // through setText.
                if (!sameWorkbook) {
                    textSegment1.reverse = textSegment.reverse;
                    try {
                        textSegment1.setText(textSegment.getDisplayText());
                    } catch (Exception exception) {
                        // the copy keeps its text when the display text cannot be applied
                    }
                }
            }
        }
    }

    /**
     * Does nothing for an empty table; otherwise switches layout to a SelectionHelper and gives
     * every span lacking a cache a BorderCalculator, leaving existing caches in place.
     */
    public void initOverlays() {
        if (getCount() < 1)
            return;
        this.layout = new SelectionHelper(this);
        for (int i = getCount() - 1; i > -1; i--) {
            CellSpan cellSpan = (CellSpan) this.items.get(i);
            if (cellSpan.cache == null)
                cellSpan.cache = cellSpan.new BorderCalculator(cellSpan);
        }
    }

    /**
     * Returns the item cast to CellSpan, so any non-CellSpan item throws ClassCastException.
     */
    @Override
    public Object get(int index) {
        return (CellSpan) this.items.get(index);
    }

    /**
     * Searches from the last span down, so where spans overlap the most recently added one wins;
     * bounds are inclusive on both ends, e.g. a span with rows 2 to 4 and column 1 contains (4,
     * 1). Returns -1 if none.
     */
    public int indexAt(int row, int col) {
        for (int j = getCount() - 1; j > -1; j--) {
            CellSpan cellSpan = (CellSpan) this.items.get(j);
            if (row >= cellSpan.startRow && row <= cellSpan.endRow && col >= cellSpan.startCol && col <= cellSpan.endCol)
                return j;
        }
        return -1;
    }

    /**
     * Named spans are also stored in the workbook's sheetCache under the upper-cased name, so
     * lookups there ignore case; unnamed spans are only appended.
     */
    public int addCell(CellSpan value) {
        if (value.getName() != null)
            this.owner.workbook.sheetCache.put(value.getName().toUpperCase(), value);
        ByteUtil.append(this.items, value);
        // The returned index assumes the append placed value last.
        return getCount() - 1;
    }

    /**
     * Starts with a TableHelper layout; initOverlays may later replace it and resetLayout restores
     * it.
     */
    public Table(Worksheet owner) {
        this.owner = owner;
        this.layout = new TableHelper(this);
    }

    public void resetLayout() {
        this.layout = new TableHelper(this);
    }

    /**
     * Same as getCell.
     */
    public CellSpan getTable(int index) {
        return getCell(index);
    }

    /**
     * Casts the stored item; a bad index throws IndexOutOfBoundsException from the ArrayList.
     */
    public CellSpan getCell(int index) {
        return (CellSpan) this.items.get(index);
    }

    /**
     * Holds a TableHelper or, after initOverlays on a non-empty table, a SelectionHelper.
     */
    public Theme layout;
    /**
     * Gives access to the workbook for the table counter, sheetCache and table styles.
     */
    public Worksheet owner;
}
