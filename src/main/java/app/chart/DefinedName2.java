package app.chart;

/**
 * A defined name of a workbook. Its record holds the name as label, the NAME record's option
 * flags as count, the scope as offset (0 for the workbook, else the sheet index plus one), the
 * formula's tokens as data and the expression parsed from them as parent.
 */
public class DefinedName2 {
    /** The built-in names by their BIFF code. */
    static final String[] BUILT_IN_NAMES = {
        "Consolidate_Area", "Auto_Open", "Auto_Close", "Extract", "Database", "Criteria", "Print_Area",
        "Print_Titles", "Recorder", "Data_Form", "Auto_Activate", "Auto_Deactivate", "Sheet_Title", "_FilterDatabase"
    };

    public WorksheetCollection owner;
    public CellRecordHolder record;
    public byte builtInCode;
    public byte shortcutKey;
    public String menuText;
    public String description;
    public String helpTopic;
    public String statusText;
    public String comment;
    /** 1 for a name added while a formula's reference was converted (HTML export skips these), else 0. */
    public int kind;
    /** The object the name was made for (a slicer's or table's name), null for a plain name. */
    public Object linkedObject;

    public DefinedName2(WorksheetCollection owner) {
        this.owner = owner;
        this.record = new CellRecordHolder(false);
    }

    /** The built-in name of a code, or null for an unknown code. */
    public static String builtinName(int code) {
        return code >= 0 && code < BUILT_IN_NAMES.length ? BUILT_IN_NAMES[code] : null;
    }

    public static String builtInName(int code) {
        return builtinName(code);
    }

    public static String forType(byte code) {
        return builtinName(code);
    }

    /** The code of a built-in name, compared without case, or -1. */
    public static int builtInIndex(String name) {
        for (int i = 0; i < BUILT_IN_NAMES.length; i++) {
            if (BUILT_IN_NAMES[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    public static int findIndex(String name) {
        return builtInIndex(name);
    }

    /** Bit 0x20 of the options marks a built-in name: 0 for a built-in name, 1 for a user's. */
    public int userDefinedFlag() {
        return (record.count & 0x20) != 0 ? 0 : 1;
    }

    public void setUserDefinedFlag(int value) {
        record.count = value == 0 ? record.count | 0x20 : record.count & ~0x20;
    }

    public boolean isBuiltIn() {
        return userDefinedFlag() == 0;
    }

    public String getText() {
        return record.label;
    }

    /** The object the name was made for, null for a plain name. */
    public Object getLinkedObject() {
        return linkedObject;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /** The index of the sheet the name is scoped to, or -1 for a workbook-level name. */
    public int getLocalSheet() {
        return record.offset - 1;
    }

    /** Bit 0x08 of the options marks a macro name. */
    public boolean isMacro() {
        return (record.count & 0x08) != 0;
    }

    /** Bit 0x01 of the options marks a hidden name. */
    public boolean isHidden() {
        return (record.count & 0x01) != 0;
    }

    /** Bit 0x02 of the options marks a function or command macro. */
    public boolean isFunction() {
        return (record.count & 0x02) != 0;
    }

    /** The formula as text with a leading '=', or null when the name has none. */
    public String getFormula() {
        return record.data == null ? null : owner.getPageHelper().decodeSimple(-1, record.data, 0, 0, false);
    }

    public String getFormulaText() {
        return getFormula();
    }

    /** The area the name refers to, as formula text. */
    public String getReference() {
        return getFormula();
    }

    /**
     * Takes the other name's options, texts and formula, the formula rewritten by the mapper for
     * this name's workbook. The label and the scope stay.
     */
    public void copyFrom(DefinedName2 source, SheetMapper mapper) {
        record.count = source.record.count;
        builtInCode = source.builtInCode;
        shortcutKey = source.shortcutKey;
        menuText = source.menuText;
        description = source.description;
        helpTopic = source.helpTopic;
        statusText = source.statusText;
        comment = source.comment;
        kind = source.kind;
        record.data = MethodRewriter.rewrite(source.record.data, -1, 0, 0, mapper, this);
        record.parent = null;
    }

    /** Drops the parsed expression kept for the formula, so the next use parses the formula again. */
    public void refresh() {
        record.parent = null;
    }

    /**
     * The areas the formula names on this workbook's sheets (its references and areas; a plain
     * one lies on the name's own sheet), or null when it names none. The print-setup names (print
     * area, titles) are read this way; options is the caller's kind of read and changes nothing.
     */
    public CellItem[] getValue(int options) {
        java.util.ArrayList<CellItem> areas = collectAreas();
        return areas.isEmpty() ? null : areas.toArray(new CellItem[0]);
    }

    /** The first area the formula names, or null. */
    public CellItem toCell() {
        java.util.ArrayList<CellItem> areas = collectAreas();
        return areas.isEmpty() ? null : areas.get(0);
    }

    private java.util.ArrayList<CellItem> collectAreas() {
        java.util.ArrayList<CellItem> areas = new java.util.ArrayList<CellItem>();
        byte[] code = record.data;
        if (code == null) {
            return areas;
        }
        boolean engine = owner.workbook.engineMode == 1;
        FormulaTokenReader reader = engine ? new CellRefReader() : new FormulaTokenReader2();
        reader.readBytes(code, 0, -1);
        int rowSize = engine ? 4 : 2;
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
                Worksheet sheet = threeD ? localSheet(f.g.a.mc.draw.ByteUtil.readUShort(code, pos + 1))
                        : getLocalSheet() < 0 ? null : owner.getSheet(getLocalSheet());
                int at = pos + (threeD ? 3 : 1);
                if (sheet != null) {
                    boolean area = kind == 0x05 || kind == 0x1b;
                    int r1 = readRow(code, at, engine);
                    int r2 = area ? readRow(code, at + rowSize, engine) : r1;
                    int cols = at + (area ? 2 * rowSize : rowSize);
                    int c1 = f.g.a.mc.draw.ByteUtil.readUShort(code, cols) & 0x3fff;
                    int c2 = area ? f.g.a.mc.draw.ByteUtil.readUShort(code, cols + 2) & 0x3fff : c1;
                    areas.add(new CellItem(r1, c1, r2 - r1 + 1, c2 - c1 + 1, sheet.cells));
                }
            }
            if (reader.isRejected()) {
                break;
            }
        }
        return areas;
    }

    /**
     * Kept although its sheet goes away (formulas still use it): each reference and area of the
     * formula becomes its #REF! form, as deleted cells' references do.
     */
    public void invalidate() {
        byte[] code = record.data;
        if (code == null) {
            return;
        }
        FormulaTokenReader reader = owner.workbook.engineMode == 1 ? new CellRefReader() : new FormulaTokenReader2();
        reader.readBytes(code, 0, -1);
        while (reader.hasMore()) {
            int pos = reader.position;
            int op = code[pos];
            if (op == 24) {
                reader.advance(code[pos + 1] == 25 ? 14 : 6);
                continue;
            }
            int kind = op >= 0x20 && op < 0x80 ? op & 0x1f : -1;
            if (kind == 0x04 || kind == 0x05 || kind == 0x1a || kind == 0x1b) {
                code[pos] = (byte) (op & 0x60 | (kind == 0x04 ? 0x0a : kind == 0x05 ? 0x0b : kind == 0x1a ? 0x1c : 0x1d));
            }
            if (reader.isRejected()) {
                break;
            }
        }
        record.parent = null;
    }

    private static int readRow(byte[] code, int pos, boolean engine) {
        return engine ? f.g.a.mc.draw.ByteUtil.readInt(code, pos) : f.g.a.mc.draw.ByteUtil.readUShort(code, pos);
    }

    /** The sheet of the formula-table entry when it is one sheet of this workbook, else null. */
    private Worksheet localSheet(int ixti) {
        CellKey entry = owner.formulaTable.getEntry(ixti);
        if ((entry.bookIndex & 0xffff) != owner.selfBookIndex || entry.firstSheet != entry.lastSheet) {
            return null;
        }
        int index = entry.firstSheet & 0xffff;
        return index < owner.getCount() ? owner.getSheet(index) : null;
    }
}
