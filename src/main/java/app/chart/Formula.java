package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

/**
 * A chart's link to sheet data: the formula of a series' name, values or categories, of an error
 * bar's custom values or of a linked title. The formula is kept as compiled token bytes (a 4-byte
 * length, the tokens, then the extra data), read relative to the chart's sheet; literal values
 * (items) stand in where there is no formula. text and refs hold the label and values last read.
 * tokens, bytes, data and encoded are one array under the names the callers use.
 */
public class Formula {
    public Chart chart;
    public byte[] tokens;
    public byte[] bytes;
    public byte[] data;
    public byte[] encoded;
    public ArrayList items;
    public String text;
    public ArrayList refs;
    public Object cache;
    public Object compiled;

    public Formula(Chart chart) {
        this.chart = chart;
    }

    /**
     * Compiles text on the chart's sheet; null text compiles nothing (copyFrom fills it then). When
     * the new tokens equal the previous formula's, its label and values read so far are kept.
     */
    public Formula(Chart chart, String text, Formula previous) {
        this(chart);
        if (text == null) {
            return;
        }
        FormulaParser3 parser = new FormulaParser3(chart.sheet, 0, false);
        parser.setTypedValue(3, this);
        setTokens(parser.compile(text, false));
        if (previous != null && java.util.Arrays.equals(this.tokens, previous.tokens)) {
            this.text = previous.text;
            this.refs = previous.refs;
            this.cache = previous.cache;
        }
    }

    public void setTokens(byte[] tokens) {
        this.tokens = tokens;
        this.bytes = tokens;
        this.data = tokens;
        this.encoded = tokens;
    }

    /** The first token's position: after the length, and after a leading attribute token (4 bytes). */
    public int getTokenStart() {
        return this.tokens.length > 4 && this.tokens[4] == 25 ? 8 : 4;
    }

    /** 1 for a formula, 2 for literal values only, 0 for neither. */
    public int getKind() {
        if (this.tokens != null) {
            return 1;
        }
        return this.items != null ? 2 : 0;
    }

    public int getValue() {
        return getKind();
    }

    public boolean hasReference() {
        return this.tokens != null;
    }

    /** Values read from cells go stale when the cells change; literal values never do. */
    public boolean isStale() {
        return hasReference();
    }

    /** The number of values: the literal items, else the values last read. */
    public int getSize() {
        if (this.tokens == null && this.items != null) {
            return this.items.size();
        }
        return this.refs == null ? 0 : this.refs.size();
    }

    public boolean isEmpty() {
        return getSize() == 0;
    }

    /** True when every literal value is a number. */
    public boolean isSimple() {
        if (this.items == null) {
            return true;
        }
        for (Object item : this.items) {
            if (!(item instanceof Number)) {
                return false;
            }
        }
        return true;
    }

    /** The formula's text (without '='), or null when there are no tokens. */
    public String toFormulaString() {
        if (this.tokens == null) {
            return null;
        }
        FormulaRenderer renderer = new FormulaRenderer(this.chart.sheet, 0, false);
        renderer.setTypedValue(3, this);
        return renderer.renderToString(this.tokens, 0, -1);
    }

    public String getSourceText() {
        return toFormulaString();
    }

    /** Hands the tokens to the walker; its rewritten bytes replace them. */
    public void visit(BinarySource source) {
        if (this.tokens != null && source.writeBytes(this, this.tokens, 0, -1)) {
            setTokens(source.getBytes());
        }
    }

    /** Takes over source's formula, rewritten through the mapper for this chart, and its literal values and label. */
    public void copyFrom(Formula source, SheetMapper mapper) {
        setTokens(MethodRewriter.rewrite(source.tokens, -1, 0, 0, mapper, this));
        this.items = source.items == null ? null : new ArrayList(source.items);
        this.text = source.text;
        this.refs = null;
        this.cache = null;
    }

    /**
     * The values the formula reads, one TypedValue2 per cell of its references and areas (row by
     * row) on this workbook's sheets, else one per literal value; with visibleOnly the cells of
     * hidden rows and columns are left out. The values are kept as refs.
     */
    public ArrayList collect(boolean first, boolean visibleOnly, boolean[] changed, boolean last) {
        ArrayList values = new ArrayList();
        if (this.tokens == null) {
            if (this.items != null) {
                for (Object item : this.items) {
                    values.add(new TypedValue2(item));
                }
            }
            this.refs = values;
            return values;
        }
        WorksheetCollection sheets = this.chart.sheet.workbook;
        boolean engine = sheets.workbook.engineMode == 1;
        FormulaTokenReader reader = engine ? new CellRefReader() : new FormulaTokenReader2();
        reader.readBytes(this.tokens, 0, -1);
        int rowSize = engine ? 4 : 2;
        byte[] code = this.tokens;
        while (reader.hasMore()) {
            int pos = reader.position;
            int op = code[pos];
            if (op == 24) {
                reader.advance(code[pos + 1] == 25 ? 14 : 6);
                continue;
            }
            int kind = op >= 0x20 && op < 0x80 ? op & 0x1f : -1;
            if (kind == 0x04 || kind == 0x05 || kind == 0x1a || kind == 0x1b) {
                boolean threeD = kind >= 0x1a;
                Worksheet sheet = this.chart.sheet;
                if (threeD) {
                    CellKey entry = sheets.formulaTable.getEntry(ByteUtil.readUShort(code, pos + 1));
                    int index = entry.firstSheet & 0xffff;
                    sheet = (entry.bookIndex & 0xffff) == sheets.selfBookIndex && index < sheets.getCount() ? sheets.getSheet(index) : null;
                }
                int at = pos + (threeD ? 3 : 1);
                if (sheet != null) {
                    boolean area = kind == 0x05 || kind == 0x1b;
                    int r1 = engine ? ByteUtil.readInt(code, at) : ByteUtil.readUShort(code, at);
                    int r2 = !area ? r1 : engine ? ByteUtil.readInt(code, at + rowSize) : ByteUtil.readUShort(code, at + rowSize);
                    int cols = at + (area ? 2 * rowSize : rowSize);
                    int c1 = ByteUtil.readUShort(code, cols) & 0x3fff;
                    int c2 = area ? ByteUtil.readUShort(code, cols + 2) & 0x3fff : c1;
                    readCells(sheet.cells, r1, c1, r2, c2, visibleOnly, values);
                }
            }
            if (reader.isRejected()) {
                break;
            }
        }
        this.refs = values;
        return values;
    }

    private static void readCells(WorksheetCells cells, int r1, int c1, int r2, int c2, boolean visibleOnly, ArrayList values) {
        DataSource rows = cells.cellData.rows;
        for (int r = r1; r <= r2; r++) {
            RowView row = rows.getRow(r);
            boolean rowHidden = row != null && row.isHidden();
            for (int c = c1; c <= c2; c++) {
                boolean shown = !rowHidden && !cells.isColumnHidden(c);
                if (visibleOnly && !shown) {
                    continue;
                }
                Cell7 cell = rows.getCell(r, c);
                TypedValue2 value = new TypedValue2(cell == null ? null : cell.getValue());
                value.enabled = shown;
                if (cell != null) {
                    TableStyleElement format = cell.getFormat();
                    value.DOCUMENTREF = format.formatIndex;
                    value.label = format.formatString;
                }
                values.add(value);
            }
        }
    }

    /**
     * The size {rows, columns} of the formula's single area reference, or null when the formula
     * is not exactly one area on a sheet of this workbook.
     */
    private int[] areaSize() {
        if (this.tokens == null) {
            return null;
        }
        boolean engine = this.chart.sheet.workbook.workbook.engineMode == 1;
        FormulaTokenReader reader = engine ? new CellRefReader() : new FormulaTokenReader2();
        reader.readBytes(this.tokens, 0, -1);
        int rowSize = engine ? 4 : 2;
        byte[] code = this.tokens;
        int[] size = null;
        while (reader.hasMore()) {
            int pos = reader.position;
            int op = code[pos];
            if (op == 24) {
                reader.advance(code[pos + 1] == 25 ? 14 : 6);
                continue;
            }
            int kind = op >= 0x20 && op < 0x80 ? op & 0x1f : -1;
            if (kind == 0x04 || kind == 0x05 || kind == 0x1a || kind == 0x1b) {
                if (size != null || kind == 0x04 || kind == 0x1a) {
                    return null;
                }
                int at = pos + (kind == 0x1b ? 3 : 1);
                if (kind == 0x1b) {
                    WorksheetCollection sheets = this.chart.sheet.workbook;
                    CellKey entry = sheets.formulaTable.getEntry(ByteUtil.readUShort(code, pos + 1));
                    if ((entry.bookIndex & 0xffff) != sheets.selfBookIndex || (entry.firstSheet & 0xffff) >= sheets.getCount()) {
                        return null;
                    }
                }
                int r1 = engine ? ByteUtil.readInt(code, at) : ByteUtil.readUShort(code, at);
                int r2 = engine ? ByteUtil.readInt(code, at + rowSize) : ByteUtil.readUShort(code, at + rowSize);
                int c1 = ByteUtil.readUShort(code, at + 2 * rowSize) & 0x3fff;
                int c2 = ByteUtil.readUShort(code, at + 2 * rowSize + 2) & 0x3fff;
                size = new int[] {r2 - r1 + 1, c2 - c1 + 1};
            }
            if (reader.isRejected()) {
                break;
            }
        }
        return size;
    }

    /** Multi-level categories: one area more than one cell deep both ways. */
    public boolean isMultiLevel() {
        int[] size = areaSize();
        return size != null && size[0] > 1 && size[1] > 1;
    }

    /**
     * The category values. Without multiLevel, or for a formula that is not multi-level, the
     * values as collect reads them and levels[0] = 1. Otherwise one list per level, outermost
     * first: the columns of an area taller than wide (else its rows), each holding one value per
     * category, and levels[0] = the level count. With visibleOnly, categories in hidden rows or
     * columns are left out.
     */
    public ArrayList getValues(boolean multiLevel, boolean visibleOnly, int[] levels, boolean[] changed) {
        int[] size = multiLevel ? areaSize() : null;
        if (size == null || size[0] <= 1 || size[1] <= 1) {
            levels[0] = 1;
            return collect(true, visibleOnly, changed, true);
        }
        ArrayList cells = collect(true, false, changed, true);
        int rows = size[0];
        int cols = size[1];
        boolean byColumn = rows >= cols;
        int levelCount = byColumn ? cols : rows;
        int categoryCount = byColumn ? rows : cols;
        ArrayList result = new ArrayList();
        for (int level = 0; level < levelCount; level++) {
            result.add(new ArrayList());
        }
        for (int category = 0; category < categoryCount; category++) {
            // A category is hidden when its row (its column for an area wider than tall) is: then
            // none of its level cells is shown.
            boolean shown = false;
            for (int level = 0; level < levelCount; level++) {
                int index = byColumn ? category * cols + level : level * cols + category;
                if (index < cells.size() && ((TypedValue2) cells.get(index)).enabled) {
                    shown = true;
                }
            }
            if (visibleOnly && !shown) {
                continue;
            }
            for (int level = 0; level < levelCount; level++) {
                int index = byColumn ? category * cols + level : level * cols + category;
                ((ArrayList) result.get(level)).add(index < cells.size() ? cells.get(index) : new TypedValue2(null));
            }
        }
        levels[0] = levelCount;
        return result;
    }

    public ArrayList evaluate(boolean first, boolean visibleOnly, boolean[] changed, boolean last) {
        return collect(first, visibleOnly, changed, last);
    }

    /** The text of the index-th value the formula reads (the label kept as text for the first), or null. */
    public String getText(int index) {
        ArrayList values = collect(false, false, new boolean[1], false);
        if (index >= values.size()) {
            return null;
        }
        Object value = ((TypedValue2) values.get(index)).value;
        String text = value == null ? "" : value.toString();
        if (index == 0) {
            this.text = text;
        }
        return text;
    }

    public String resolve(int index) {
        return getText(index);
    }
}
