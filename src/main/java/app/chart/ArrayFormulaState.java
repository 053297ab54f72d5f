package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * FrameState's decode in the engine token layout (4-byte rows; a 2-byte column whose high byte
 * carries the flags 0x80 relative row and 0x40 relative column), writing the
 * text as FrameState.decodeFormula writes the legacy layout: each operand pushes the output offset
 * where its text starts, and operators and calls insert their text there. The token sizes and the
 * array constants (4 bytes after the tokens) are those FormulaDecompiler reads.
 */
public class ArrayFormulaState extends TextFormulaState {
    /** Where the next array constant's values start. */
    public int arrayOffset;

    public ArrayFormulaState(WorksheetCollection sheet) {
        super(sheet);
    }

    @Override
    public String formatCellRef(byte[] data, int offset) {
        int row = ByteUtil.readInt(data, offset);
        int column = ByteUtil.readShort(data, offset + 4) & 0x3FFF;
        int flags = data[offset + 5] & 0xFF;
        return CellAddressFormatter.formatCell(row, column, (flags & 0x80) == 0, (flags & 0x40) == 0);
    }

    @Override
    public String formatRelativeRef(byte[] data, int offset, int row, int column) {
        int flags = data[offset + 5] & 0xFF;
        int r = shiftRow(ByteUtil.readInt(data, offset), (flags & 0x80) != 0, row);
        int c = shiftColumn(ByteUtil.readShort(data, offset + 4) & 0x3FFF, (flags & 0x40) != 0, column);
        return CellAddressFormatter.formatCell(r, c, (flags & 0x80) == 0, (flags & 0x40) == 0);
    }

    /**
     * The area at offset: first and last row (4 bytes each), then first and last column (2 bytes
     * each, flags in the high byte). Rows 0 to 0xFFFFF are written as columns only and columns 0 to
     * 0x3FFF as rows only.
     */
    @Override
    public String formatAreaRef(byte[] data, int offset, int row, int column, boolean shifted) {
        int r1 = ByteUtil.readInt(data, offset);
        int r2 = ByteUtil.readInt(data, offset + 4);
        int c1 = ByteUtil.readShort(data, offset + 8) & 0x3FFF;
        int c2 = ByteUtil.readShort(data, offset + 10) & 0x3FFF;
        int f1 = data[offset + 9] & 0xFF;
        int f2 = data[offset + 11] & 0xFF;
        boolean absRow1 = (f1 & 0x80) == 0;
        boolean absCol1 = (f1 & 0x40) == 0;
        boolean absRow2 = (f2 & 0x80) == 0;
        boolean absCol2 = (f2 & 0x40) == 0;
        StringBuilder result = new StringBuilder();
        if (r1 == 0 && r2 == 0xFFFFF) {
            if (absCol1) {
                result.append('$');
            }
            CellAddressFormatter.appendColumn(result, shifted ? shiftColumn(c1, !absCol1, column) : c1);
            result.append(':');
            if (absCol2) {
                result.append('$');
            }
            CellAddressFormatter.appendColumn(result, shifted ? shiftColumn(c2, !absCol2, column) : c2);
            return result.toString();
        }
        if (c1 == 0 && c2 == 0x3FFF) {
            if (absRow1) {
                result.append('$');
            }
            result.append((shifted ? shiftRow(r1, !absRow1, row) : r1) + 1);
            result.append(':');
            if (absRow2) {
                result.append('$');
            }
            result.append((shifted ? shiftRow(r2, !absRow2, row) : r2) + 1);
            return result.toString();
        }
        if (shifted) {
            r1 = shiftRow(r1, !absRow1, row);
            r2 = shiftRow(r2, !absRow2, row);
            c1 = shiftColumn(c1, !absCol1, column);
            c2 = shiftColumn(c2, !absCol2, column);
        }
        result.append(CellAddressFormatter.formatCell(r1, c1, absRow1, absCol1));
        result.append(':');
        result.append(CellAddressFormatter.formatCell(r2, c2, absRow2, absCol2));
        return result.toString();
    }

    private static int shiftRow(int value, boolean relative, int row) {
        if (!relative) {
            return value;
        }
        value += row;
        return value > 0xFFFFF ? value - 0xFFFFF - 1 : value;
    }

    private static int shiftColumn(int value, boolean relative, int column) {
        if (!relative) {
            return value;
        }
        value += column;
        return value > 0x3FFF ? value - 0x3FFF - 1 : value;
    }

    /**
     * The next array constant at arrayOffset: column count and row count (4 bytes each), then the
     * values row by row: type 0 a number (8 bytes), 1 a string (2-byte character count, then two
     * bytes a character), 2 a boolean (1 byte), 4 an error (1 code byte and 3 more).
     */
    @Override
    public void readArrayToken(byte[] data, ArrayList<Integer> posArray) {
        posArray.add(Integer.valueOf(this.output.length()));
        this.output.append('{');
        int cols = ByteUtil.readInt(data, this.arrayOffset);
        int rows = ByteUtil.readInt(data, this.arrayOffset + 4);
        this.arrayOffset += 8;
        if (cols < 0 || rows < 0 || (long) rows * (long) cols > (long) (data.length - this.arrayOffset)) {
            rows = 0;
            cols = 0;
        }
        for (int r = 0; r < rows; ++r) {
            if (r != 0) {
                this.output.append(';');
            }
            for (int c = 0; c < cols; ++c) {
                if (c != 0) {
                    this.output.append(',');
                }
                switch (data[this.arrayOffset]) {
                    case 0: {
                        double value = ByteUtil.readDouble(data, this.arrayOffset + 1);
                        this.output.append(!(value >= 1E21) && !(Math.abs(value) <= 1e-21)
                                ? NumberFormatter.formatPlain(value) : app.crypto.ColumnNameUtil.formatScientific(value));
                        this.arrayOffset += 9;
                        break;
                    }
                    case 1: {
                        int count = ByteUtil.readShort(data, this.arrayOffset + 1) & 0xFFFF;
                        String text = new String(data, this.arrayOffset + 3, count * 2, StandardCharsets.UTF_16LE);
                        this.output.append('"').append(text.replace("\"", "\"\"")).append('"');
                        this.arrayOffset += 3 + count * 2;
                        break;
                    }
                    case 2:
                        this.output.append(data[this.arrayOffset + 1] == 1 ? "TRUE" : "FALSE");
                        this.arrayOffset += 2;
                        break;
                    case 4:
                        this.output.append(ErrorToken.textForCode(data[this.arrayOffset + 1]));
                        this.arrayOffset += 5;
                        break;
                    default:
                        this.arrayOffset += 1;
                        break;
                }
            }
        }
        this.output.append('}');
    }

    /**
     * Turns the tokens into text with a leading '=', or null on a token it does not know. The
     * token range is chosen as FrameState.decodeFormula chooses it: with size given, size bytes
     * from start; with start -1, a 4-byte length at 0 and the tokens after it; otherwise from start
     * to the end of data. shared writes the relative forms of the 3-D references; sheetIndex is the
     * sheet whose 3-D references get no prefix (-1: every one gets it).
     */
    public String decode(int start, int size, byte[] data, int row, int column, boolean shared, boolean strict, int sheetIndex) {
        int pos;
        int limit;
        if (size != -1) {
            pos = start;
            limit = start + size;
            this.start = size;
            this.end = limit;
            this.arrayOffset = limit + 4;
        } else if (start == -1) {
            this.start = ByteUtil.readInt(data, 0);
            pos = 4;
            limit = 4 + this.start;
            this.end = limit;
            this.arrayOffset = limit + 4;
        } else {
            pos = start;
            limit = data.length;
            this.start = 0;
            this.end = 0;
            this.arrayOffset = 0;
        }
        this.output = new StringBuilder(256);
        ArrayList<Integer> posArray = new ArrayList<Integer>();
        while (pos < limit && pos < data.length) {
            int op = data[pos];
            // Binary and unary operators need an operand on the stack.
            if (op >= 3 && op <= 21 && op != 20 && posArray.isEmpty()) {
                return null;
            }
            switch (op) {
                case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12:
                case 13: case 14: case 15: case 16: case 17: {
                    int at = posArray.get(posArray.size() - 1).intValue();
                    this.output.insert(at, OPERATORS[op - 3]);
                    posArray.remove(posArray.size() - 1);
                    ++pos;
                    continue;
                }
                case 18:
                case 19: {
                    int at = posArray.get(posArray.size() - 1).intValue();
                    this.output.insert(at, op == 18 ? '+' : '-');
                    ++pos;
                    continue;
                }
                case 20:
                    this.output.append('%');
                    ++pos;
                    continue;
                case 21: {
                    int at = posArray.get(posArray.size() - 1).intValue();
                    this.output.insert(at, '(');
                    this.output.append(')');
                    ++pos;
                    continue;
                }
                case 22:
                    pos = Calculations.getFromSizeOffset(this.output, posArray, pos, 1);
                    continue;
                case 23: {
                    int count = ByteUtil.readShort(data, pos + 1) & 0xFFFF;
                    String text = new String(data, pos + 3, count * 2, StandardCharsets.UTF_16LE);
                    Calculations.trackBuilderLength(this.output, posArray);
                    this.output.append('"').append(text.replace("\"", "\"\"")).append('"');
                    pos += 3 + count * 2;
                    continue;
                }
                case 25: {
                    int option = data[pos + 1];
                    if (option == 4) {
                        pos += 4 + (ByteUtil.readShort(data, pos + 4) & 0xFFFF);
                        continue;
                    }
                    if (option == 16 && !posArray.isEmpty()) {
                        int at = posArray.get(posArray.size() - 1).intValue();
                        this.output.insert(at, "SUM(");
                        this.output.append(')');
                    }
                    pos += 4;
                    continue;
                }
                case 28:
                    Calculations.trackBuilderLength(this.output, posArray);
                    this.output.append(ErrorToken.textForCode(data[pos + 1]));
                    pos += 2;
                    continue;
                case 29:
                    Calculations.trackBuilderLength(this.output, posArray);
                    this.output.append(data[pos + 1] == 0 ? "FALSE" : "TRUE");
                    pos += 2;
                    continue;
                case 30:
                    Calculations.trackBuilderLength(this.output, posArray);
                    this.output.append(Integer.toString(ByteUtil.readShort(data, pos + 1) & 0xFFFF));
                    pos += 3;
                    continue;
                case 31: {
                    double value = ByteUtil.readDouble(data, pos + 1);
                    Calculations.trackBuilderLength(this.output, posArray);
                    this.output.append(!(value >= 1E21) && !(Math.abs(value) <= 1e-21)
                            ? NumberFormatter.formatPlain(value) : app.crypto.ColumnNameUtil.formatScientific(value));
                    pos += 9;
                    continue;
                }
                default:
                    break;
            }
            // The operand tokens come in three classes (bits 0x20 and 0x40); any other opcode is
            // unknown.
            if (op < 0x20) {
                return null;
            }
            int kind = op & 0x1F;
            switch (kind) {
                case 0x00: // array
                    if (this.arrayOffset == 0) {
                        this.arrayOffset = pos + 4;
                    }
                    readArrayToken(data, posArray);
                    pos += 8;
                    continue;
                case 0x01: // function, fixed argument count
                    readNameToken(data, pos + 1, posArray);
                    pos += 3;
                    continue;
                case 0x02: // function, stored argument count
                    readRefToken(data, pos + 1, posArray);
                    pos += 4;
                    continue;
                case 0x03: { // defined name
                    // A 2-byte one-based name number and 2 more bytes.
                    int index = (ByteUtil.readShort(data, pos + 1) & 0xFFFF) - 1;
                    Calculations.trackBuilderLength(this.output, posArray);
                    String label = this.sheet.rowCollection.getDefinedName(index).record.label;
                    this.output.append(FuncDef.normalizeName(label));
                    pos += 5;
                    continue;
                }
                case 0x04:
                    Calculations.trackBuilderLength(this.output, posArray);
                    this.output.append(shared ? formatRelativeRef(data, pos + 1, row, column) : formatCellRef(data, pos + 1));
                    pos += 7;
                    continue;
                case 0x05:
                    Calculations.trackBuilderLength(this.output, posArray);
                    this.output.append(formatAreaRef(data, pos + 1, row, column, shared));
                    pos += 13;
                    continue;
                case 0x06: case 0x07: case 0x08: // memory area tokens: nothing written
                    pos += 7;
                    continue;
                case 0x09:
                    pos += 3;
                    continue;
                case 0x0A:
                    Calculations.trackBuilderLength(this.output, posArray);
                    this.output.append("#REF!");
                    pos += 7;
                    continue;
                case 0x0B:
                    Calculations.trackBuilderLength(this.output, posArray);
                    this.output.append("#REF!");
                    pos += 13;
                    continue;
                case 0x0C:
                    Calculations.trackBuilderLength(this.output, posArray);
                    this.output.append(formatRelativeRef(data, pos + 1, row, column));
                    pos += 7;
                    continue;
                case 0x0D:
                    Calculations.trackBuilderLength(this.output, posArray);
                    this.output.append(formatAreaRef(data, pos + 1, row, column, true));
                    pos += 13;
                    continue;
                case 0x19: { // external or sheet-level name
                    int refIndex = ByteUtil.readShort(data, pos + 1) & 0xFFFF;
                    int nameIndex = ByteUtil.readShort(data, pos + 3) & 0xFFFF;
                    Calculations.trackBuilderLength(this.output, posArray);
                    if (!appendExternalName(refIndex, nameIndex)) {
                        return null;
                    }
                    pos += 7;
                    continue;
                }
                case 0x1A: // 3-D reference
                case 0x1B: // 3-D area
                case 0x1C: // 3-D reference error
                case 0x1D: { // 3-D area error
                    boolean area = kind == 0x1B || kind == 0x1D;
                    boolean error = kind >= 0x1C;
                    int refIndex = ByteUtil.readShort(data, pos + 1) & 0xFFFF;
                    Calculations.trackBuilderLength(this.output, posArray);
                    String sheetName = "";
                    if (sheetIndex == -1 || sheetIndex != refIndex || error) {
                        sheetName = NumberFormatter.format(refIndex, this.sheet, this.refStyle, this.refList);
                        this.output.append(sheetName).append('!');
                    }
                    if (error) {
                        if (sheetName.charAt(0) != '#') {
                            this.output.append("#REF!");
                        }
                    } else if (this.refStyle != 1 || sheetName.length() == 0 || sheetName.charAt(0) != '#') {
                        this.output.append(area ? formatAreaRef(data, pos + 3, row, column, shared)
                                : shared ? formatRelativeRef(data, pos + 3, row, column) : formatCellRef(data, pos + 3));
                    }
                    pos += area ? 15 : 9;
                    continue;
                }
                default:
                    return null;
            }
        }
        this.output.insert(0, '=');
        return this.output.toString();
    }

    private static final String[] OPERATORS = {"+", "-", "*", "/", "^", "&", "<", "<=", "=", ">=", ">", "<>", " ", ",", ":"};

    /**
     * A name through formula-table entry refIndex (name index 1-based): a name of this workbook
     * (its label, after its sheet's name when it belongs to a sheet), an add-in function (its
     * upper-cased text), or a name of an external book ("[book]sheet!NAME", as the legacy decode
     * writes kind 0; kind 3 writes the two-part "a|b!'NAME'" form). False for another kind and for
     * an external book without names.
     */
    private boolean appendExternalName(int refIndex, int nameIndex) {
        int book = this.sheet.formulaTable.getFirstField(refIndex) & 0xFFFF;
        DefinedName external = this.sheet.groupList != null && book < this.sheet.groupList.getCount() ? this.sheet.groupList.getStyle(book) : null;
        if (external != null && external.isInvalid()) {
            external = null;
        }
        if (external == null) {
            DefinedName2 name = this.sheet.rowCollection.getDefinedName(nameIndex - 1);
            int owner = name.record.offset;
            if (owner != 0) {
                String sheetName = this.sheet.getSheet(owner - 1).name;
                this.output.append(ByteUtil.needsQuotes(sheetName) ? "'" + sheetName.replace("'", "''") + "'" : sheetName).append('!');
            }
            this.output.append(name.record.label);
            return true;
        }
        if (!external.hasNames()) {
            return false;
        }
        String label = ((NameEntry) external.entries.get(nameIndex - 1)).record.label.toUpperCase();
        if (external.isAddIn()) {
            this.output.append(label);
            return true;
        }
        if (external.kind == 0) {
            int local = this.sheet.formulaTable.getSecondField(refIndex, book);
            String sheetName = external.sheetNames != null && local >= 0 && local < external.sheetNames.length ? external.sheetNames[local] : null;
            boolean quoted = this.refStyle != 1 || sheetName != null && ByteUtil.needsQuotes(sheetName);
            if (quoted) {
                this.output.append('\'');
            }
            this.output.append('[').append(this.refStyle == 1 ? ByteUtil.toText(this.refList == null ? null : this.refList.get(Integer.valueOf(book))) : external.getName()).append(']');
            if (sheetName != null) {
                this.output.append(quoted ? sheetName.replace("'", "''") : sheetName);
            }
            if (quoted) {
                this.output.append('\'');
            }
            this.output.append('!').append(label);
            return true;
        }
        if (external.kind == 3) {
            if (this.refStyle == 1) {
                this.output.append('[').append(ByteUtil.toText(this.refList == null ? null : this.refList.get(Integer.valueOf(book)))).append(']');
            } else {
                String[] parts = external.getNameParts();
                this.output.append(parts[0]).append('|').append(parts[1]);
            }
            this.output.append("!'").append(label).append('\'');
            return true;
        }
        return false;
    }
}
