/*
 * Represents one sheet of a workbook: its name, cells, drawings, views, visibility and the many
 * collections attached to it, many of them created only when their getter is first called. Both
 * constructors take the sheet's index from the workbook's current count, draw a unique id from the
 * workbook's counter and add a default view as element 0 of views, which getSheetView returns and
 * the view getters and setters go through. setName validates a new name and rewrites chart
 * formulas that start with the old one. setVisible and setVisibilityState keep another sheet
 * visible and move the active and first-visible sheet off a sheet being hidden.
 */
package app.chart;

import com.aspose.cells.CellsException;

import java.util.ArrayList;
import java.util.Iterator;

import app.text.Disposable;
import app.codec2.Guid;
import app.chart.StringUtil;
import app.layout.model.Bitmap2;
import app.codec2.ByteBuffer2;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class Worksheet implements Disposable
{
    public String codeName;
    public String sheetName;
    public PictureCollection pictures;
    public TextBoxList textBoxes;
    public DrawingContainer drawingObjects;
    public SlotList slicers;
    public ValidationList validations;
    public CommentList comments;
    public ArrayList pendingRanges;
    public PageBreakList pageBreaks;
    public String cachedFormula;
    public ExtraRecordList extraRecords;
    public double[] rowHeights;
    public SparklineGroupList sparklineGroups;
    public HyperlinkCollection hyperlinks = new HyperlinkCollection(this);
    /**
     * Image data split across chunks and decoded by getDecodedData: the first chunk carries the
     * width at byte 16, the height at byte 18 and pixels from byte 24, each later chunk pixels
     * from byte 4.
     */
    public ArrayList imageChunks;
    public ScenarioList scenarios;
    /**
     * When non-null, getDecodedData returns this array as it is and ignores imageChunks.
     */
    public byte[] imageData;
    public Object attachment;
    /** The sheet's auto filter under getFilter's name: the same object as sheetProtection. */
    public CellFormat filter;
    public SheetProperties sheetProperties;
    public SheetOptions options;
    public Table tables;
    public CellEntryList tableCollection2;
    public RowCollection conditionalFormats;
    public QueryTableList queryTables;
    /**
     * 0 visible, 1 hidden, 2 as setVisibility stores for very hidden; isVisible is true only for
     * 0.
     */
    public byte visibility;
    public ItemList19 pivotTables;
    public NodeList2 sheetViews;
    public MergedCellList mergedCells;
    public OleObjectList oleObjects;
    public CheckBoxList checkBoxes;
    /**
     * The value 2 makes getTableStyle return the first series' value axis settings when the series
     * list is not empty.
     */
    public int sheetType = 1;
    public int tabIndex = 1;
    public OutlineSettings outline = null;
    public boolean isLocked = false;
    /** Set when the sheet holds string cells kept outside the shared-string table, which a binary save interns into it. */
    public boolean usesSharedStrings;
    /** The save options and the drawing objects the sheet's drawing is being written with; the chart substream writer of its charts keeps them. */
    public ConfigState drawingOptions;
    public DrawingContainer drawingStore;
    public Object cache = null;
    public WorksheetCollection workbook;
    /**
     * The workbook's sheet count at the time this sheet was constructed.
     */
    public int index;
    /**
     * Taken from the workbook's incremented selectedIndex, so each sheet built on the same
     * collection gets a new value.
     */
    public int uniqueId;
    public ChartSeriesList seriesList;
    public Book columns;
    /**
     * Starts at 1217; isFlagSet tests bit 0x4000, which that start value leaves clear.
     */
    public short flags;
    public MergeList merges;
    public WorksheetCells cells;
    public EditableList shapes;
    public SheetItemList editRanges;
    /** The sheet's ignored-error settings as read (sheet feature type 3); created on first use. */
    public EndMarkerList columnStore;

    public EndMarkerList getColumnStore() {
        if (this.columnStore == null) {
            this.columnStore = new EndMarkerList();
        }
        return this.columnStore;
    }
    public VisibilityFlags visibilityFlags;
    public String name;
    /**
     * Tab color attribute; getColorIndex and setColorIndex read and write it as a palette index.
     */
    public Attribute paintColor;
    public String displayName;
    /**
     * Element 0 is the sheet's own view, returned by getSheetView.
     */
    public ArrayList views;
    
    public Worksheet(final WorksheetCollection workbook) {
        this.workbook = workbook;
        // With 3 sheets present and selectedIndex 7, this sheet gets index 3 and uniqueId 8, and
        // the collection's counter becomes 8.
        this.index = workbook.getCount();
        this.uniqueId = ++workbook.selectedIndex;
        this.seriesList = new ChartSeriesList(this);
        this.columns = new Book(this);
        this.flags = 1217;
        this.merges = new MergeList(this);
        this.cells = new WorksheetCells(this);
        this.shapes = new EditableList(this);
        this.editRanges = new SheetItemList(this);
        this.visibilityFlags = new VisibilityFlags();
        this.name = "";
        (this.paintColor = new Attribute(false)).setDefaultType(true);
        // Built from a fresh GUID in braces, so each sheet gets a different displayName.
        this.displayName = "{" + ByteUtil.toStringValue(Guid.newGuid()) + "}";
        this.views = new ArrayList();
        // The default view has to be added here: getSheetView reads element 0 and would fail on an
        // empty list.
        final ReaderSettings settings = new ReaderSettings(this);
        this.views.add(settings);
    }
    
    /**
     * Same setup as the other constructor, but the name is stored as given, without setName's
     * length, character and duplicate checks.
     */
    public Worksheet(final WorksheetCollection workbook, final String name) {
        this.workbook = workbook;
        this.index = workbook.getCount();
        this.uniqueId = ++workbook.selectedIndex;
        this.seriesList = new ChartSeriesList(this);
        this.columns = new Book(this);
        this.flags = 1217;
        this.merges = new MergeList(this);
        this.cells = new WorksheetCells(this);
        this.shapes = new EditableList(this);
        this.editRanges = new SheetItemList(this);
        this.visibilityFlags = new VisibilityFlags();
        this.name = name;
        (this.paintColor = new Attribute(false)).setDefaultType(true);
        this.displayName = "{" + ByteUtil.toStringValue(Guid.newGuid()) + "}";
        this.views = new ArrayList();
        final ReaderSettings settings = new ReaderSettings(this);
        this.views.add(settings);
    }
    
    /**
     * Acts only when there are no properties yet or their flags have zero low 16 bits; otherwise
     * nothing changes. Type 0 clears contents, objects and scenarios, 1 only contents, 2 only
     * objects, 3 only scenarios, and any other type changes nothing.
     */
    public void unprotect(final int type) {
        final SheetProperties current = this.sheetProperties;
        if (current == null || (current.getFlags() & 0xFFFF) == 0x0) {
            // getSheetProperties creates the properties if they were null, so even a call that
            // clears nothing can leave a new properties object behind.
            final SheetProperties sheetProperties = this.getSheetProperties();
            switch (type) {
                case 0: {
                    sheetProperties.contentsProtected = false;
                    sheetProperties.objectsProtected = false;
                    break;
                }
                case 1: {
                    sheetProperties.contentsProtected = false;
                    return;
                }
                case 2: {
                    sheetProperties.objectsProtected = false;
                    return;
                }
                case 3: {
                    break;
                }
                default: {
                    return;
                }
            }
            // Reached only from types 0 and 3; types 1 and 2 return before it.
            sheetProperties.scenariosProtected = false;
        }
    }
    
    public Color2 getTabColor() {
        Color2 color3;
        // Indices 64 and above have no palette lookup and yield a new Color2; smaller ones are
        // read from the workbook's palette.
        if (this.getSheetView().tabColorIndex >= 64) {
            color3 = new Color2();
        }
        else {
            color3 = this.workbook.getPalette().getColor(this.getSheetView().tabColorIndex);
        }
        return color3;
    }
    
    /**
     * Fits the heights of rows 0 through the row index of the last row-list entry, across columns
     * 0 to 16383 (16384 columns), with the load options' auto-fit settings. Returns without
     * fitting when there are no rows.
     */
    public void writeCells(final LayoutSettings rangeWriter) throws Exception {
        // The count is checked first, since getRow(count - 1) needs at least one row.
        if (this.cells.cellData.rows.count() == 0) {
            return;
        }
        final DataSource rows = this.cells.cellData.rows;
        final RowView row = rows.getRow(rows.count() - 1);
        new RowHeightCalculator().autoFit(this.cells, 0, row.getRowIndex(), 0, 16383, rangeWriter);
    }
    
    /**
     * A null or blank name is ignored without error; otherwise the checks below run before
     * anything is changed.
     */
    public void setName(final String name) {
        if (StringUtil.isBlank(name)) {
            return;
        }
        // Lengths of 32 or more throw, so 31 characters is the longest name accepted.
        if (name.length() >= 32) {
            throw new CellsException(6, "The max length of the sheet name is 31");
        }
        for (int i = 0; i < name.length(); ++i) {
            final char char1 = name.charAt(i);
            switch (char1) {
                case '\\':
                case ':':
                case '[':
                case ']':
                case '*':
                case '?':
                case '/': {
                    throw new CellsException(6, "Worksheet name could not contain any following characters :  : \\ / ? * [  or ]");
                }
                default: {
                    continue;
                }
            }
        }
        // The duplicate check is skipped when the new name equals the current one ignoring case,
        // which lets a sheet change only the case of its own name; otherwise every sheet is
        // compared ignoring case.
        if (!CellsUtils.compareIgnoreCase(name, this.name)) {
            for (int j = 0; j < this.workbook.getCount(); ++j) {
                if (CellsUtils.compareIgnoreCase(this.workbook.getSheet(j).name, name)) {
                    throw new CellsException(6, "The same worksheet name already exists");
                }
            }
        }
        // rewrite references of the form "OldName!..." to use the new name
        final Iterator iterator = this.workbook.iterator();
        while (iterator.hasNext()) {
            for (final Chart chart : (Iterable<Chart>)((Worksheet)iterator.next()).seriesList) {
                final String formulaText = chart.formulaText;
                if (formulaText != null) {
                    // Only the text before the first '!' is compared, ignoring case, with the old
                    // name: renaming Sales to Q1 turns "Sales!A1:B4" into "Q1!A1:B4", while a
                    // formula without '!' is left alone. Charts of every sheet are visited.
                    final int index = formulaText.indexOf("!");
                    if (index == -1) {
                        continue;
                    }
                    final String substring = formulaText.substring(0, index + 0);
                    if (!CellsUtils.compareIgnoreCase(substring, this.name)) {
                        continue;
                    }
                    chart.formulaText = Calculations.concatSimple(name, formulaText.substring(index));
                }
            }
        }
        // The name is stored only after the formulas are rewritten, because the loop compares
        // against the old name still held in this.name.
        this.name = name;
        final WorksheetCollection workbook = this.workbook;
        // The workbook's nameIndex and the record parent of every entry in rowCollection are
        // cleared once the new name is in place.
        workbook.nameIndex = null;
        for (int k = 0; k < workbook.rowCollection.getCount(); ++k) {
            workbook.rowCollection.getName(k).record.parent = null;
        }
    }
    
    public void setShowHeaders(final boolean showHeaders) {
        // showHeaders is kept as an int, 1 for true and 0 for false.
        this.getSheetView().showHeaders = showHeaders ? 1 : 0;
    }
    
    /**
     * Moves to state 0 visible, 1 hidden or 2; a stored byte other than 1 or 2 counts as 0 for the
     * no-change check.
     */
    public void setVisibilityState(final int state) {
        int visibility = 0;
        switch (this.visibility) {
            case 1: {
                visibility = 1;
                break;
            }
            case 2: {
                visibility = 2;
                break;
            }
        }
        if (visibility == state) {
            return;
        }
        // Showing the sheet also makes it the active sheet.
        if (state == 0) {
            this.visibility = 0;
            this.workbook.setActiveSheet(this.index);
            return;
        }
        // Hiding a visible sheet needs another visible one: the nearest after this index is
        // preferred, then the nearest before. With sheets 0 to 3 where 0, 2 and 3 are visible,
        // hiding 3 finds none after and picks 2.
        if (this.visibility == 0) {
            int i = this.index + 1;
            int sheetPosition = -1;
            while (i < this.workbook.getCount()) {
                if (this.workbook.getSheet(i).isVisible()) {
                    sheetPosition = i;
                    break;
                }
                ++i;
            }
            if (sheetPosition == -1) {
                for (int j = this.index - 1; j >= 0; --j) {
                    if (this.workbook.getSheet(j).isVisible()) {
                        sheetPosition = j;
                        break;
                    }
                }
            }
            if (sheetPosition == -1) {
                throw new CellsException(10, "A workbook must contain at least a visible worksheet");
            }
            // The sheet is deselected, and the workbook's active and first-visible indices move to
            // the found sheet if they pointed at this one.
            this.visibility = (byte)state;
            this.setSelected(false);
            final int current = this.index;
            if (this.workbook.getActiveIndex() == current) {
                this.workbook.setActiveIndex(sheetPosition);
            }
            if (this.workbook.getFirstVisibleIndex() == current) {
                this.workbook.setFirstVisibleIndex(sheetPosition);
            }
        }
        else {
            // Switching between the two hidden states needs no search, since the number of visible
            // sheets does not change.
            this.visibility = (byte)state;
        }
    }
    
    /**
     * Boolean form of setVisibilityState: false stores 1 after the same nearest-visible search and
     * throws when no other sheet is visible; true shows the sheet and makes it active.
     */
    public void setVisible(final boolean b) {
        if (this.isVisible() == b) {
            return;
        }
        if (!b) {
            int i = this.index + 1;
            int n = -1;
            while (i < this.workbook.getCount()) {
                if (this.workbook.getSheet(i).isVisible()) {
                    n = i;
                    break;
                }
                ++i;
            }
            if (n == -1) {
                for (int j = this.index - 1; j >= 0; --j) {
                    if (this.workbook.getSheet(j).isVisible()) {
                        n = j;
                        break;
                    }
                }
            }
            if (n == -1) {
                throw new CellsException(10, "A workbook must contain at least a visible worksheet");
            }
            this.visibility = 1;
            this.setSelected(false);
            final int current = this.index;
            if (this.workbook.getActiveIndex() == current) {
                this.workbook.setActiveIndex(n);
            }
            if (this.workbook.getFirstVisibleIndex() == current) {
                this.workbook.setFirstVisibleIndex(n);
            }
        }
        else {
            this.visibility = 0;
            this.workbook.setActiveSheet(this.index);
        }
    }
    
    /**
     * Advances the view's firstRow past hidden rows and returns it, so the call changes the stored
     * view. A row with no entry counts as hidden when cells.hasFlag2() is true, otherwise as
     * visible.
     */
    public int getFirstVisibleRow() {
        while (true) {
            final WorksheetCells cells = this.cells;
            final int firstRow = this.getSheetView().firstRow;
            final RowView row = cells.cellData.getRow(firstRow, true, false, false);
            if (row == null ? !cells.hasFlag2() : !row.isHidden()) {
                return this.getSheetView().firstRow;
            }
            this.getSheetView().firstRow++;
        }
    }
    
    public Workbook getWorkbook() {
        return this.workbook.workbook;
    }
    
    /**
     * Freezes panes split at (row, column) with frozenRows and frozenColumns in the frozen part. A
     * zero frozen count removes the split in that direction, and the pane mode becomes 1 for
     * columns only, 0 for both and 2 for rows only.
     */
    public void freezePanes(int row, int column, final int frozenRows, final int frozenColumns) {
        final ReaderSettings view = this.getSheetView();
        Preconditions.checkCell(row, column);
        if (frozenRows < 0 || frozenColumns < 0) {
            throw new IllegalArgumentException("Row index and column index cannot all be zero.");
        }
        if (row == 0 && column == 0) {
            throw new IllegalArgumentException("Row index and column index cannot all be zero.");
        }
        if (frozenRows == 0 && frozenColumns == 0) {
            throw new IllegalArgumentException("Number of freezed rows and number of freezed columns cannot all be zero.");
        }
        int firstColumn = 0;
        if (view.handler == null) {
            view.handler = new SegmentBuilder(view);
            view.setSplit(false);
        }
        else if (!view.isSplit()) {
            view.setSplit(true);
        }
        final SegmentBuilder pane = view.handler;
        if (frozenRows == 0) {
            row = 0;
        }
        if (frozenColumns == 0) {
            column = 0;
        }
        // Checked again after the zeroing: row 0, column 5 with frozenColumns 0 leaves both zero
        // and throws here.
        if (row == 0 && column == 0) {
            throw new IllegalArgumentException();
        }
        pane.startX = row;
        pane.endY = (short)column;
        pane.startY = frozenRows;
        pane.endX = frozenColumns;
        int columnStart;
        int rowStart;
        // Frozen counts larger than the split are clamped to it, and the first row or column shown
        // is the split minus the frozen count: row 10, column 0, frozenRows 3 gives mode 2 and
        // first row 7, while frozenRows 12 clamps to 10 and gives first row 0.
        if (row == 0) {
            pane.mode = 1;
            pane.startY = 0;
            if (frozenColumns <= column) {
                columnStart = column - frozenColumns;
                rowStart = 0;
            }
            else {
                pane.endX = column;
                rowStart = 0;
                columnStart = 0;
            }
        }
        else if (column != 0) {
            pane.mode = 0;
            if (frozenColumns > column) {
                pane.endX = column;
                columnStart = 0;
            }
            else {
                columnStart = column - frozenColumns;
            }
            if (frozenRows > row) {
                pane.startY = row;
                rowStart = 0;
            }
            else {
                rowStart = row - frozenRows;
            }
        }
        else {
            pane.mode = 2;
            pane.endX = 0;
            if (frozenRows <= row) {
                rowStart = row - frozenRows;
            }
            else {
                pane.startY = row;
                rowStart = 0;
            }
            columnStart = 0;
        }
        // move the first visible row/column back over hidden ones
        final WorksheetCells paneCells = pane.owner.owner.cells;
        // Walks back from rowStart while the row exists and is hidden; a row with no entry stops
        // the walk, and going below 0 resets it to 0.
        if (rowStart != 0) {
            for (; rowStart >= 0; --rowStart) {
                final int rowIndex = paneCells.cellData.indexOfRow(rowStart);
                if (rowIndex < 0 || !paneCells.cellData.rowAt(rowIndex, false).isHidden()) {
                    break;
                }
            }
            if (rowStart < 0) {
                rowStart = 0;
            }
        }
        // Columns are walked the same way, but a walk that passes below 0 leaves firstColumn at
        // its start value 0.
        if (columnStart != 0) {
            for (; columnStart >= 0; --columnStart) {
                final int columnIndex = paneCells.getColumns().indexOf(columnStart);
                if (columnIndex <= -1 || !paneCells.getColumns().get(columnIndex).isHidden()) {
                    break;
                }
            }
            if (columnStart >= 0) {
                firstColumn = columnStart;
            }
        }
        else {
            firstColumn = columnStart;
        }
        final ReaderSettings paneView = pane.owner;
        paneView.firstRow = rowStart;
        paneView.firstColumn = firstColumn;
        // The segments are built only after the pane's first row and column are stored, and the
        // view is marked frozen last.
        pane.buildSegments();
        view.setFrozen(true);
    }
    
    /**
     * Returns the cell of the first selection whose kind equals the pane mode, or kind 3 when
     * there is no pane; with no selection or no match it returns A1.
     */
    public String getActiveCellName() {
        final FontRunList selection = this.getSheetView().transport;
        if (selection != null) {
            final SegmentBuilder pane = selection.owner.handler;
            final int mode = (byte)((pane != null) ? (pane.mode & 0xFF) : 3) & 0xFF;
            if (selection.size() != 0) {
                for (int i = 0; i < selection.size(); ++i) {
                    final CellSelection range = (CellSelection)selection.get(i);
                    if ((range.kind & 0xFF) == mode) {
                        return CellAddressFormatter.getCellName(range.row, range.column);
                    }
                }
            }
        }
        return "A1";
    }
    
    /**
     * Returns imageData if set, otherwise decodes imageChunks into a bitmap saved to bytes, or
     * null when neither exists. The decoded bytes are not stored, so each call decodes again.
     */
    public byte[] getDecodedData() throws Exception {
        final byte[] data = this.imageData;
        if (data != null) {
            return data;
        }
        final ArrayList list = this.imageChunks;
        if (list != null) {
            byte[] array = (byte[])list.get(0);
            final int width = ByteUtil.readUInt16(array, 16) & 0xFFFF;
            final int height = 0xFFFF & ByteUtil.readUInt16(array, 18);
            // pixel rows are padded to a multiple of four bytes
            int padding = width * 3 % 4;
            // Width 5 gives 15 bytes per row, 15 % 4 = 3, so 1 padding byte.
            if (padding != 0) {
                padding = 4 - padding;
            }
            final Bitmap2 bitmap2 = new Bitmap2(width, height, 2498570);
            int offset = 24;
            int nextChunk = 1;
            // Rows are stored bottom first, so y counts down from height - 1; each pixel is three
            // bytes in blue, green, red order.
            for (int y = height - 1; y >= 0; --y) {
                for (int x = 0; x < width; ++x) {
                    // Every byte read checks the chunk end, so one pixel may be split over two
                    // chunks; each later chunk is read from byte 4.
                    if (offset >= array.length) {
                        array = (byte[])this.imageChunks.get(nextChunk);
                        ++nextChunk;
                        offset = 4;
                    }
                    int greenOffset = offset + 1;
                    final int blue = array[offset] & 0xFF;
                    if (greenOffset >= array.length) {
                        array = (byte[])this.imageChunks.get(nextChunk);
                        ++nextChunk;
                        greenOffset = 4;
                    }
                    int redOffset = greenOffset + 1;
                    final int green = array[greenOffset] & 0xFF;
                    if (redOffset >= array.length) {
                        array = (byte[])this.imageChunks.get(nextChunk);
                        ++nextChunk;
                        redOffset = 4;
                    }
                    offset = redOffset + 1;
                    final Color2 fromRgb = Color2.fromRgb(array[redOffset] & 0xFF, green, blue);
                    bitmap2.setPixel(x, y, fromRgb);
                }
                offset += padding;
                // Padding that runs past a chunk's end carries over into the next chunk after its
                // first 4 bytes; after the last row no further chunk is fetched.
                if (y != 0 && offset >= array.length) {
                    offset = offset - array.length + 4;
                    array = (byte[])this.imageChunks.get(nextChunk);
                    ++nextChunk;
                }
            }
            final app.io2.MemoryStream byteBuffer2 = new app.io2.MemoryStream(0);
            // The stream is closed in finally even if saving fails; the bitmap is disposed only
            // after a successful save.
            try {
                bitmap2.save(byteBuffer2, ChartOptions.defaultOptions);
                bitmap2.dispose();
                return byteBuffer2.toArray();
            }
            finally {
                byteBuffer2.close();
            }
        }
        return null;
    }
    
    @Override
    public String toString() {
        return ByteUtil.toStringValue(Calculations.newBuilderFrom("Aspose.Cells.Worksheet[ ").append(this.name).append(" ]"));
    }
    
    public PageSetup2 getTableStyle() {
        // For sheetType 2 with at least one series, returns the first series' value axis settings;
        // otherwise the cells' calcEngine.
        if (this.sheetType == 2 && this.seriesList.getCount() > 0) {
            return this.seriesList.getSeries(0).getValueAxisSettings();
        }
        return this.cells.calcEngine;
    }

    /** The sheet's page setup, as getTableStyle answers it. */
    public PageSetup2 getPageSetup() {
        return getTableStyle();
    }
    
    public CellFormat getFilter() {
        if (this.filter == null) {
            this.filter = this.getSheetProtection();
        }
        return this.filter;
    }
    
    public SheetProperties getSheetProperties() {
        if (this.sheetProperties == null) {
            this.sheetProperties = new SheetProperties();
        }
        return this.sheetProperties;
    }
    
    public SheetOptions getOptions() {
        if (this.options == null) {
            this.options = new SheetOptions();
        }
        return this.options;
    }
    
    public ScenarioList getScenarios() {
        if (this.scenarios == null) {
            this.scenarios = new ScenarioList();
        }
        return this.scenarios;
    }
    
    /** The sheet's slicers, created on first use. */
    public SlotList getRowCollection() {
        if (this.slicers == null) {
            this.slicers = new SlotList();
            // owner is set only here, when the list is first made.
            this.slicers.owner = this;
        }
        return this.slicers;
    }

    public DrawingContainer getDrawings() {
        return getDrawingObjects();
    }

    public DrawingContainer getDrawingObjects() {
        if (this.drawingObjects == null) {
            final WorksheetCollection workbook = this.workbook;
            this.drawingObjects = new DrawingContainer(workbook, this, workbook.getFilterHelper(), this, -1);
        }
        return this.drawingObjects;
    }
    
    public boolean isGridlinesShown() {
        return this.getSheetView().isGridlinesShown();
    }
    
    public ValidationList getValidations() {
        if (this.validations == null) {
            // Validations, check boxes, text boxes, pictures and OLE objects each wrap the one
            // drawing container, creating it first through getDrawingObjects if needed.
            this.validations = new ValidationList(this.getDrawingObjects());
        }
        return this.validations;
    }
    
    public MergedCellList getMergedCells() {
        if (this.mergedCells == null) {
            this.mergedCells = new MergedCellList(this);
        }
        return this.mergedCells;
    }
    
    public CheckBoxList getCheckBoxes() {
        if (this.checkBoxes == null) {
            this.checkBoxes = new CheckBoxList(this.getDrawingObjects());
        }
        return this.checkBoxes;
    }
    
    public int getShowHeaders() {
        return this.getSheetView().showHeaders;
    }
    
    public int getZoom() {
        return this.getSheetView().getZoom();
    }
    
    public boolean hasQueryTables() {
        // Does not create the list, unlike getQueryTables; false when it was never made or is
        // empty.
        final QueryTableList queryTables = this.queryTables;
        if (queryTables == null) {
            return false;
        }
        return queryTables.getCount() != 0;
    }
    
    public OutlineSettings getOutline() {
        if (this.outline == null) {
            this.outline = new OutlineSettings(this);
        }
        return this.outline;
    }
    
    @Override
    public void dispose() {
        this.queryTables = null;
        // The cells are disposed before the reference is dropped. Not every field is cleared
        // (hyperlinks, name, pivotTables and sheetViews keep their values), and since views and
        // workbook become null, any later call through getSheetView or the workbook throws
        // NullPointerException.
        final WorksheetCells cells = this.cells;
        if (cells != null) {
            cells.dispose();
        }
        this.cells = null;
        this.filter = null;
        this.merges = null;
        this.editRanges = null;
        this.imageData = null;
        this.cachedFormula = null;
        this.pageBreaks = null;
        this.sparklineGroups = null;
        this.rowHeights = null;
        this.comments = null;
        this.conditionalFormats = null;
        this.visibilityFlags = null;
        this.sheetProperties = null;
        this.imageChunks = null;
        this.scenarios = null;
        this.extraRecords = null;
        this.shapes = null;
        this.views = null;
        this.cache = null;
        this.tables = null;
        this.options = null;
        this.workbook = null;
        this.paintColor = null;
        this.pendingRanges = null;
        this.seriesList = null;
        this.columns = null;
        this.pictures = null;
        this.textBoxes = null;
        this.drawingObjects = null;
        this.mergedCells = null;
        this.checkBoxes = null;
        this.oleObjects = null;
        this.validations = null;
    }
    
    public boolean isRowColumnHeadersShown() {
        return this.getSheetView().isRowColumnHeadersShown();
    }
    
    public boolean isZerosShown() {
        return this.getSheetView().isZerosShown();
    }
    
    public PageBreakList getPageBreaks() {
        if (this.pageBreaks == null) {
            this.pageBreaks = new PageBreakList();
        }
        return this.pageBreaks;
    }
    
    /** The view the sheet shows in: 0 normal, 1 page break preview, 2 page layout. */
    public int getViewType() {
        return this.getSheetView().mode;
    }

    /** The view type, read where text is scaled for the page layout view (2). */
    public int getPageZoom() {
        return this.getViewType();
    }

    public boolean isFormulasShown() {
        return this.getSheetView().isFormulasShown();
    }
    
    public boolean isOutlineShown() {
        return this.getSheetView().isOutlineShown();
    }
    
    public boolean isRulerShown() {
        return this.getSheetView().isRulerShown();
    }
    
    public boolean isVisible() {
        // Only state 0 counts; hidden (1) and state 2 both return false.
        return this.visibility == 0;
    }
    
    /** The sheet's custom views, created on first use. */
    public NodeList2 getSheetViews() {
        if (this.sheetViews == null) {
            this.sheetViews = new NodeList2();
        }
        return this.sheetViews;
    }

    public ItemList19 getPivotTables() {
        if (this.pivotTables == null) {
            this.pivotTables = new ItemList19(this);
        }
        return this.pivotTables;
    }
    
    public boolean isPageBreakPreview() {
        return this.getSheetView().isPageBreakPreview();
    }
    
    public int getColorIndex() {
        // 64 means no explicit color: it is returned when the attribute's type is 0 and passed as
        // the default to resolveColorIndex.
        if (this.paintColor.getType() == 0) {
            return 64;
        }
        final boolean[] converted = {false};
        final int colorIndex = this.paintColor.resolveColorIndex(this.workbook, 64, false, converted);
        final boolean wasConverted = converted[0];
        return colorIndex;
    }
    
    public void setGridlinesShown(final boolean shown) {
        this.getSheetView().setGridlinesShown(shown);
    }
    
    public void setFirstVisibleColumn(final int column) {
        Preconditions.checkColumn(column);
        this.getSheetView().firstColumn = column;
    }
    
    /**
     * Unlike setFirstVisibleColumn, the row is stored without a range check.
     */
    public void setFirstVisibleRow(final int row) {
        this.getSheetView().firstRow = row;
    }
    
    /**
     * Each view-related member reads element 0, the view the constructor added.
     */
    public ReaderSettings getSheetView() {
        return (ReaderSettings)this.views.get(0);
    }
    
    public void setRowColumnHeadersShown(final boolean shown) {
        this.getSheetView().setRowColumnHeadersShown(shown);
    }
    
    public void setColorIndex(final int colorIndex) {
        // Indices 64 and above reset the attribute to its default type rather than storing a
        // palette index.
        if (colorIndex >= 64) {
            this.paintColor.setDefaultType(true);
        }
        else {
            this.paintColor.setColor(3, colorIndex);
        }
    }
    
    public void setZerosShown(final boolean shown) {
        this.getSheetView().setZerosShown(shown);
    }
    
    public void setFrozen(final boolean frozen) {
        this.getSheetView().setFrozen(frozen);
    }
    
    public void setSelected(final boolean selected) {
        this.getSheetView().setSelected(selected);
    }
    
    public CommentList getComments() {
        if (this.comments == null) {
            this.comments = new CommentList(this);
        }
        return this.comments;
    }
    
    public boolean isSplit() {
        return this.getSheetView().isSplit();
    }
    
    /** Shows the sheet right to left (the view's Arabic flag, bit 6) or left to right. */
    public void setRightToLeft(final boolean rightToLeft) {
        this.getSheetView().setOption6(rightToLeft);
    }

    public void setZoom(final int zoom) {
        this.getSheetView().setZoom(zoom);
    }
    
    public int getFirstVisibleColumn() {
        // Skips hidden columns by advancing the stored firstColumn, so the view changes as a side
        // effect.
        while (this.cells.isColumnHidden(this.getSheetView().firstColumn)) {
            this.getSheetView().firstColumn++;
        }
        return this.getSheetView().firstColumn;
    }
    
    public HyperlinkCollection getHyperlinks() {
        return this.hyperlinks;
    }

    public SparklineGroupList getSparklines() {
        return getSparklineGroups();
    }

    public SparklineGroupList getSparklineGroups() {
        if (this.sparklineGroups == null) {
            this.sparklineGroups = new SparklineGroupList();
        }
        return this.sparklineGroups;
    }
    
    /** The sheet's sparkline groups (FormatStyle), made empty the first time they are asked for. */
    public ItemList16 formatStyles;

    public ItemList16 getFormatStyles() {
        if (this.formatStyles == null) {
            this.formatStyles = new ItemList16(this);
        }
        return this.formatStyles;
    }

    public RowCollection getConditionalFormats() {
        if (this.conditionalFormats == null) {
            this.conditionalFormats = new RowCollection(this);
        }
        return this.conditionalFormats;
    }
    
    public String getName() {
        return this.name;
    }
    
    public void setVisibility(final boolean visible, final boolean veryHidden) {
        // Sets the byte directly: unlike setVisible it neither checks that another sheet stays
        // visible nor moves the active sheet, and visible takes precedence over veryHidden.
        this.visibility = visible ? (byte)0 : veryHidden ? (byte)2 : (byte)1;
    }
    
    public QueryTableList getQueryTables() {
        if (this.queryTables == null) {
            this.queryTables = new QueryTableList(this, this);
        }
        return this.queryTables;
    }
    
    public boolean isFlagSet() {
        return (this.flags & 0x4000) != 0;
    }
    
    public TextBoxList getTextBoxes() {
        if (this.textBoxes == null) {
            this.textBoxes = new TextBoxList(this.getDrawingObjects());
        }
        return this.textBoxes;
    }
    
    public WorksheetCells getCells() {
        return this.cells;
    }
    
    public SegmentBuilder getPane() {
        // The view's pane handler, null until one is created, for example by freezePanes.
        return this.getSheetView().handler;
    }
    
    public PictureCollection getPictures() {
        if (this.pictures == null) {
            this.pictures = new PictureCollection(this.getDrawingObjects());
        }
        return this.pictures;
    }
    
    public OleObjectList getOleObjects() {
        if (this.oleObjects == null) {
            this.oleObjects = new OleObjectList(this.getDrawingObjects());
        }
        return this.oleObjects;
    }
    
    public Table getTables() {
        if (this.tables == null) {
            this.tables = new Table(this);
        }
        return this.tables;
    }

    public EditableList getShapes() {
        return shapes;
    }

    public DrawingContainer getCellTable() {
        return getDrawingObjects();
    }

    /** The sheet's auto filter (the name callers read it under); made on first use. */
    public CellFormat sheetProtection;

    public CellFormat getSheetProtection() {
        if (this.sheetProtection == null) {
            this.sheetProtection = new CellFormat(this, this);
        }
        return this.sheetProtection;
    }

    /** The sheet's custom properties (null until one is read or added). */
    public CustomPropertyList autoFilter;

    /** The sheet's custom properties, made on first use. */
    public CustomPropertyList getAutoFilter() {
        if (this.autoFilter == null) {
            this.autoFilter = new CustomPropertyList();
        }
        return this.autoFilter;
    }

    /** The sheet's sort state (null until read or set). */
    public AutoFilter filterSettings;

    /** The sheet's sort state, made on first use. */
    public AutoFilter getOutlines() {
        if (this.filterSettings == null) {
            this.filterSettings = new AutoFilter(this);
        }
        return this.filterSettings;
    }

    /** Whether the sheet has an auto filter on a range. */
    public boolean isProtected() {
        // Reads the field directly, so a sheet whose filter was never asked for returns false
        // without creating one.
        return this.sheetProtection != null && this.sheetProtection.range != null;
    }
}
